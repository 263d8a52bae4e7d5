package nd.erp.android.control;

/**
 * Told when a view's size changes.
 */
public interface OnSizeChangedListener {
	void OnSizeChanged(int w, int h, int oldw, int oldh);
}
