// Stand-in for the maker's IM SDK conversation interface.
package com.nd.android.coresdk.conversation.interfaces;

public interface IIMConversation {
    String getConversationId();

    String getChatterURI();

    int getEntityGroupTypeValue();
}
