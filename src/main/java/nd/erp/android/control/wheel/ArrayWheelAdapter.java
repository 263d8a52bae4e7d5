/*
 * Serves the elements of a fixed array as wheel items, one per slot, showing null elements as
 * empty text and answering indexes outside the array with null.
 */
package nd.erp.android.control.wheel;

import android.content.Context;

/**
 * Wheel items from an array (shown by toString).
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < items.length) {
			T item = items[index];
			return item == null ? "" : item.toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}
}
