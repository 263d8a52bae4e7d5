// Stand-in for the maker's IM UI extension API: what a chat screen offers its plug-ins.
package com.nd.android.im.extend.interfaces.context;

import android.content.Context;
import android.widget.LinearLayout;

public interface IChatContext {
    Context getContext();

    /** Shows or hides the normal input bar. */
    void showChatBottomView(boolean show);

    /** The area below the message list where plug-ins put their own views. */
    LinearLayout getBottomContent();
}
