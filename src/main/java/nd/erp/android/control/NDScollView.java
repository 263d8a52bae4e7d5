/*
 * A ScrollView that forwards each size change, after its own handling, to a single optional
 * listener; setting a new listener replaces the old one, and null removes it.
 */
package nd.erp.android.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells a listener when its size changes.
 */
public class NDScollView extends ScrollView {
	private OnSizeChangedListener listener;

	public NDScollView(Context context) {
		super(context);
	}

	public NDScollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NDScollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnSizeChangedListener(OnSizeChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// super runs first so the view's own size handling is complete before the listener reacts.
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener != null)
			listener.OnSizeChanged(w, h, oldw, oldh);
	}
}
