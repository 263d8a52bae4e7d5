/*
 * Turns raw touches on a list into handler messages. onTouch is the entry point: it remembers the
 * AdapterView that was touched and records the row under the finger on each ACTION_DOWN. It then
 * feeds the event to a GestureDetector whose callbacks are this object, so tap, long press and
 * fling all read the shared list and position. onTouch returns false, so the list still handles
 * the touch itself.
 */
package nd.erp.android.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * Gestures on a list: remembers the row touched (getPosition, -1 for none) and sends the handler
 * 200 for a tap on a row (data: the row's item), 207 for a long press, 201 for a fling to the left
 * (next) and 202 for a fling to the right (previous).
 */
public class ListViewGestureListener implements View.OnTouchListener, GestureDetector.OnGestureListener {
	public static final int MSG_CLICK = 200;
	public static final int MSG_NEXT = 201;
	public static final int MSG_PREVIOUS = 202;
	public static final int MSG_LONG_PRESS = 207;
	/**
	 * A fling needs more than 120 px of horizontal travel and a horizontal speed above 200 px/s.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	private GestureDetector detector;
	private final Handler handler;
	private AdapterView<?> list;
	/**
	 * Stays -1 until a down lands on a row; pointToPosition also yields -1 when the finger is off
	 * every row.
	 */
	private int position = -1;

	public ListViewGestureListener(Context context, Handler handler) {
		this.handler = handler;
		this.detector = new GestureDetector(context, this);
	}

	public GestureDetector getDetector() {
		return detector;
	}

	public int getPosition() {
		return position;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v instanceof AdapterView)
			list = (AdapterView<?>) v;
		// Only an AbsListView can map a point to a row; other adapter views leave position
		// unchanged.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && list instanceof AbsListView)
			position = ((AbsListView) list).pointToPosition((int) event.getX(), (int) event.getY());
		detector.onTouchEvent(event);
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true from onDown lets the detector go on to report taps, long presses and
		// flings.
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// A tap is dropped when the recorded row falls outside the adapter's current count.
		if (handler == null || list == null || position < 0 || position >= list.getCount())
			return false;
		Object item = list.getItemAtPosition(position);
		Message msg = handler.obtainMessage(MSG_CLICK);
		Bundle data = new Bundle();
		// An item that is not Serializable still sends MSG_CLICK, just with an empty bundle.
		if (item instanceof Serializable)
			data.putSerializable("data", (Serializable) item);
		msg.setData(data);
		handler.sendMessage(msg);
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// A long press sends no row data; the receiver can read getPosition.
		if (handler != null && position >= 0)
			handler.sendEmptyMessage(MSG_LONG_PRESS);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Mostly vertical flings are ignored so the list can scroll; e1 can be null when the
		// detector did not see the down.
		if (handler == null || e1 == null || e2 == null || Math.abs(velocityX) < Math.abs(velocityY))
			return false;
		// Example: a fling from x=400 to x=250 at -900 px/s moves 150 px left at a speed of 900,
		// which passes both thresholds and sends MSG_NEXT.
		if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
			handler.sendEmptyMessage(MSG_NEXT);
			return true;
		}
		if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
			handler.sendEmptyMessage(MSG_PREVIOUS);
			return true;
		}
		return false;
	}
}
