/*
 * Turns touch events on a view into pinch callbacks and horizontal swipe messages. onTouch records
 * the view and passes each event first to an NDScaleGestureListener, whose two scale callbacks are
 * forwarded to this class's overridable onTouchScale and onTouchScaled. The event then goes to the
 * GestureDetector, which calls back onFling. A qualifying fling is reported to the handler given
 * at construction as message 201 or 202. onTouch returns the scale listener's result.
 */
package com.nd.erp.schedule.common;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import nd.erp.android.common.NDScaleGestureListener;

public class TimeViewListener extends GestureDetector.SimpleOnGestureListener  implements View.OnTouchListener{
	private static final String TAG = "TimeViewListener";
	/**
	 * Minimum horizontal travel in pixels, and minimum horizontal speed in pixels per second, for
	 * a fling to count as a swipe.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	private GestureDetector detector;
	private Handler hander;
	private View view;
	private float y;
	private String hour;
	private NDScaleGestureListener scaleGestrueListener = new NDScaleGestureListener(null) {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		@Override
		public boolean onTouchScale(MotionEvent event, float newDist,float oldDist) {
			return TimeViewListener.this.onTouchScale(event, newDist, oldDist);
		}
		@Override
		public boolean onTouchScaled(MotionEvent event, float newDist,
				float oldDist) {
			return TimeViewListener.this.onTouchScaled(event, newDist, oldDist);
		}
	};
	
	public TimeViewListener(Context context,Handler handler){
		this(context,handler,null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public TimeViewListener(Context context,Handler handler,GestureDetector detector){
		// When no detector is supplied, one is built that reports back to this listener. A
		// supplied detector only reaches onFling here if it was built with this listener.
		detector = detector == null ? new GestureDetector(context,this) : detector ;
		this.hander = handler;
		this.detector = detector;
	}
	public GestureDetector getDetector() {
		return detector;
	}
	public void setDetector(GestureDetector detector) {
		this.detector = detector;
	}
	public Handler getHandler(){
		return this.hander;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		this.view = v;
		// The scale listener sees each event before the detector, and the detector's return value
		// is ignored.
		boolean result = scaleGestrueListener.onTouch(v, event);
		detector.onTouchEvent(event);
		return result;
	}
	
	/**
	 * 手势伸缩回调
	 */
	public boolean onTouchScale(MotionEvent event, float newDist, float oldDist) {
		// Both scale callbacks accept every pinch step by default; subclasses override them to
		// react to the old and new distance between the fingers.
		return true;
	}
	
	/**
	 * 手势伸缩回调
	 */
	public boolean onTouchScaled(MotionEvent event, float newDist, float oldDist){
		return true;
	}
	
	
	
	/**
	 * 根据多点触控的两个点，计算中点的坐标
	 * @param point
	 *            线段中点坐标
	 * @param event
	 *            事件包
	 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}
	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return true;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
			boolean v =false;
			if (null == this.hander || null == e1 || null == e2) return v;
			// Flings with more vertical than horizontal speed are ignored, as are flings with no
			// handler or a missing event.
			if (Math.abs(velocityX) < Math.abs(velocityY) ) return v;
			// Right-to-left swipes send 201 and left-to-right swipes send 202. For example, e1.x
			// 500 to e2.x 300 at -800 px/s travels 200 > 120 at speed 800 > 200, so 201 is sent.
			// The method returns true only when a message was sent.
			if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY){
				Message msg = this.hander.obtainMessage(201);
				this.hander.sendMessage(msg);
				v = true;
			}
			else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				Message msg = this.hander.obtainMessage(202);
				this.hander.sendMessage(msg);
				v = true;
			}
			return v;
	}
}
