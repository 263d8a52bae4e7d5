package com.nd.erp.receiver.view.widget;

import android.widget.EditText;

/**
 * Removes emoji from the text of an EditText as they are typed or pasted; the same filter the
 * todo screens use.
 */
public class EmojiFilterTextWatch extends com.nd.erp.todo.common.EmojiFilterTextWatch {

    public EmojiFilterTextWatch(EditText editText) {
        super(editText);
    }
}
