/*
 * Turns wheel items into single-line, centred TextViews. A subclass supplies each item's text
 * through getItemText and the count through getItemsCount. getItem checks the index, reuses the
 * cached view when it is a TextView, fills in the text and then applies the colour and size held
 * in the fields. The setters only change fields, so they affect views made or refreshed
 * afterwards.
 */
package nd.erp.android.control.wheel;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A wheel adapter showing each item as a line of text (getItemText), styled in configureTextView.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
	public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
	/**
	 * In sp, since configureTextView passes COMPLEX_UNIT_SP.
	 */
	public static final int DEFAULT_TEXT_SIZE = 18;

	protected Context context;
	private int textColor = DEFAULT_TEXT_COLOR;
	private int textSize = DEFAULT_TEXT_SIZE;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public int getTextSize() {
		return textSize;
	}

	/** Text size in sp. */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		// Any index outside 0..count-1 gives null, which is every index when the count is zero.
		if (index < 0 || index >= getItemsCount())
			return null;
		// A cached view of any other type is ignored and a new TextView is made.
		TextView view = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
		CharSequence text = getItemText(index);
		// A null text is shown as empty, so a reused view never keeps its old text.
		view.setText(text == null ? "" : text);
		// Styling runs on every call, so reused views pick up the current colour and size.
		configureTextView(view);
		return view;
	}

	/** Colour, size and centring of an item's text. */
	protected void configureTextView(TextView view) {
		view.setTextColor(textColor);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		view.setLines(1);
	}
}
