/*
 * A custom EditText that adds an EmojiFilterTextWatch and hides the soft keyboard when an Enter
 * key event arrives through the editor-action callback. Every constructor calls init, so both
 * listeners are attached however the view is created. onCreateInputConnection keeps the keyboard's
 * enter action enabled.
 */
package com.nd.erp.todo.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class ActionDoneEditText extends EditText {
	public ActionDoneEditText(Context context) {
		super(context);
		init();
	}

	public ActionDoneEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ActionDoneEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	void init() {
		addTextChangedListener(new EmojiFilterTextWatch(this));
		setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only a callback that carries an Enter key event is consumed. IME action
				// callbacks with a null event return false, so default handling goes on.
				if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
					hideKeyBroad();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		InputConnection connection =  super.onCreateInputConnection(outAttrs);
		if (connection == null) {
			return null;
		}
		// Clearing IME_FLAG_NO_ENTER_ACTION lets the keyboard offer its action key. The connection
		// itself is returned unchanged.
		outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
		return connection;
	}
	
	void hideKeyBroad() {
		// Any failure here, such as a null system service, is swallowed, so hiding the keyboard
		// cannot throw.
		try {
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindowToken(), 0);
		} catch (Throwable e) {
		}
	}
}
