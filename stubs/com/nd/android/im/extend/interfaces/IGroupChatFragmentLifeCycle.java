// Stand-in for the maker's IM UI extension API: a group chat screen's lifecycle, told to plug-ins
// found through @Service.
package com.nd.android.im.extend.interfaces;

import com.nd.android.im.extend.interfaces.context.IChatContext;

public interface IGroupChatFragmentLifeCycle<T extends IChatContext> {
    void onCreate(T context);

    void onActivityCreated(T context);

    void onStart(T context);

    void onResume(T context);

    void onPause(T context);

    void onStop(T context);

    void onFinish(T context);

    void onDestroy(T context);
}
