package nd.erp.android.control.wheel;

import android.view.View;
import android.view.ViewGroup;

/**
 * The items of a wheel.
 */
public interface WheelViewAdapter {
	int getItemsCount();

	/** The view of item index, reusing cachedView when given. */
	View getItem(int index, View cachedView, ViewGroup parent);
}
