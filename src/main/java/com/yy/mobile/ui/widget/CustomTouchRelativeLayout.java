/*
 * A RelativeLayout that passes every touch event through a GestureDetector before normal dispatch.
 * On a single tap up it calls the registered OnTouchClick, first onClickStateChanged(true) and
 * then onTouchClick. The detector's result is ignored, so children still get every event, and the
 * other gesture callbacks do nothing.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.yy.mobile.util.log.MLog;

public class CustomTouchRelativeLayout extends RelativeLayout implements
		GestureDetector.OnGestureListener {

	public static final String TAG = "CustomTouchRelativeLayout";
	public GestureDetector gestureDetector;
	public OnTouchClick touchClickListener;

	public CustomTouchRelativeLayout(Context context) {
		this(context, null);
	}

	public CustomTouchRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomTouchRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// The layout acts as its own gesture listener, so the detector's callbacks are the methods
		// below.
		gestureDetector = new GestureDetector(context, this);
	}

	@Override
	public boolean onDown(MotionEvent e) {

		// dispatchTouchEvent discards the detector's result, so returning false here does not stop
		// the later tap from being recognized.
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (MLog.isDebuggable3()) {
			MLog.debug(TAG, "CustomTouchRelativeLayout --onSingleTapUp "
					+ e + e.getAction());
		}
		if (touchClickListener != null) {
			// The click state is always reported as true, and before the click itself; nothing
			// here ever reports false.
			touchClickListener.onClickStateChanged(true);
			touchClickListener.onTouchClick();
		}
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector is fed in dispatchTouchEvent rather than onTouchEvent, so taps over
		// children that consume events are still seen.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	public interface OnTouchClick {

		void onTouchClick();
		void onClickStateChanged(boolean click);
	}

	public void setOnTouchClick(OnTouchClick onTouchClick) {
		this.touchClickListener = onTouchClick;
	}
}
