// Stand-in for the maker's IM SDK: asked before a message is sent (found through @Service).
package com.nd.android.coresdk.message.interceptor;

import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.impl.IMMessage;

public interface IMessageInterceptor {
    int getPriority();

    InterceptResult intercept(IIMConversation conversation, IMMessage message);
}
