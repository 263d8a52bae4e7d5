package nd.erp.android.common;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * Two-finger pinch: onTouchScale on every move of a pinch; onTouchScaled each time the fingers'
 * distance has grown or shrunk by a step (a fifth) since the last step, which then starts again
 * from there.
 */
public class NDScaleGestureListener implements View.OnTouchListener {
	private static final float STEP = 1.2f;
	private static final float MIN_DIST = 10f;
	protected Handler handler;
	private float oldDist;
	private boolean scaling;

	public NDScaleGestureListener(Handler handler) {
		this.handler = handler;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_POINTER_DOWN:
				if (event.getPointerCount() == 2) {
					oldDist = spacing(event);
					scaling = oldDist > MIN_DIST;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (scaling && event.getPointerCount() >= 2) {
					float newDist = spacing(event);
					boolean r = onTouchScale(event, newDist, oldDist);
					if (newDist > oldDist * STEP || newDist * STEP < oldDist) {
						onTouchScaled(event, newDist, oldDist);
						oldDist = newDist;
					}
					return r;
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				scaling = false;
				break;
			default:
				break;
		}
		return scaling;
	}

	public boolean onTouchScale(MotionEvent event, float newDist, float oldDist) {
		return true;
	}

	public boolean onTouchScaled(MotionEvent event, float newDist, float oldDist) {
		return true;
	}

	private static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
