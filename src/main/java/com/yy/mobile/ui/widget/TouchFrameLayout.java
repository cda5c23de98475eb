/*
 * A FrameLayout that reports touch events to optional observers without changing how those events
 * are handled.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchFrameLayout extends FrameLayout{
	public interface OnInterceptTouchListener extends OnTouchListener{

	}
	
	public OnTouchListener touchListener;

    public OnInterceptTouchListener interceptTouchListener;

	public TouchFrameLayout(Context context) {
		super(context);
	}

	public TouchFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TouchFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(interceptTouchListener != null){
            // The listener's return value is ignored, so it only observes, and interception
            // follows the default FrameLayout decision.
            interceptTouchListener.onTouch(this ,ev);
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(touchListener != null){
			// Called for each event dispatched to this layout, before its children see it; the
			// result is ignored, so it cannot consume the event.
			touchListener.onTouch(this, ev);
		}
		return super.dispatchTouchEvent(ev);
	}

    public void setOnInterceptTouchListener(OnInterceptTouchListener listener) {
        this.interceptTouchListener = listener;
    }


	public void setOnTouchEvListener(OnTouchListener listener){
		this.touchListener = listener;
	}
}
