package com.torsavio.chatroom.impl.im.interfac;

/**
 * The activity holding the chat: its screen orientation.
 */
public interface IActivityInfo {
    int getScreenOrientation();
}
