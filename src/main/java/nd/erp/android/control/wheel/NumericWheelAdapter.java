/*
 * Serves the consecutive integers minValue to maxValue as wheel items, with index 0 being
 * minValue; each is written with the optional String.format pattern or else as a plain decimal.
 */
package nd.erp.android.control.wheel;

import android.content.Context;

/**
 * Wheel items minValue..maxValue, written with format when given (e.g. "%02d").
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
	private final int minValue;
	private final int maxValue;
	private final String format;

	public NumericWheelAdapter(Context context) {
		this(context, 0, 9);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < getItemsCount()) {
			// Index 3 with minValue 1 gives 4, and with format "%02d" that reads "04".
			int value = minValue + index;
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		// Both ends count, so 1..12 gives 12 items; a maxValue below minValue gives zero or a
		// negative count, and getItemText then returns null for every index.
		return maxValue - minValue + 1;
	}
}
