/*
 * A SeekBar drawn and driven vertically. The horizontal superclass measures, sizes and draws on
 * swapped axes, and touch input maps the Y coordinate to progress, with the minimum at the bottom
 * and the maximum at the top. Progress changes pass through the overridden setProgress, which
 * notifies this class's own listener interface; a deprecated field and a current field each hold
 * such a listener, and both are notified, legacy first. Inside a scrolling container a drag starts
 * only after the finger moves past the touch slop, so the parent can claim scroll gestures.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.SeekBar;

/**
 * Vertical SeekBar
 */
public class VerticalSeekBar extends SeekBar {
    public interface OnSeekBarChangeListener {
        void onProgressChanged(VerticalSeekBar seekBar, int progress,
                boolean fromUser);
        void onStartTrackingTouch(VerticalSeekBar seekBar);
        void onStopTrackingTouch(VerticalSeekBar seekBar);
    }
    
    public OnSeekBarChangeListener changeListener;
	@Deprecated
	public OnSeekBarChangeListener legacyChangeListener;
    public boolean inScrollingContainer = false;
    public boolean tracking;
    public float touchStartY;
    /**
     * Added to the computed progress only when the touch lies inside the padded track, not at
     * either clamped end.
     */
    public float progressOffset;
    public int touchSlop;

	public VerticalSeekBar(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}
	
	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}
	
	 /**
	  * Called once tracking begins, so an enclosing scrolling parent cannot take over the drag.
	  */
	 private void requestDisallowParentIntercept() {
         ViewParent p = getParent();
         if (p != null) {
             p.requestDisallowInterceptTouchEvent(true);
         }
     }

    public boolean isInScrollingContainer() {
        return inScrollingContainer;
    }

    public void startTracking() {
        tracking = true;
    	@SuppressWarnings("deprecation")
		OnSeekBarChangeListener legacyChangeListener = this.legacyChangeListener;
		OnSeekBarChangeListener changeListener = this.changeListener;
        if (legacyChangeListener != null) {
	      	 legacyChangeListener.onStartTrackingTouch(this);
	       }
		  if (changeListener != null) {
	      	 changeListener.onStartTrackingTouch(this);
	       }
    }
    
    public void stopTracking() {
        tracking = false;
		@SuppressWarnings("deprecation")
		OnSeekBarChangeListener legacyChangeListener = this.legacyChangeListener;
		OnSeekBarChangeListener changeListener = this.changeListener;
        if (legacyChangeListener != null) {
              	 legacyChangeListener.onStopTrackingTouch(this);
               }
        if (changeListener != null) {
              	 changeListener.onStopTrackingTouch(this);
               }
    }
	
	//将进度条画成垂直显示的
	@Override
	public synchronized void onDraw(Canvas canvas){
		// After rotating 90 degrees counter-clockwise and shifting by the height, the superclass's
		// left end lands at the bottom and its right end at the top.
		canvas.rotate(-90);
		canvas.translate(-getHeight(),0);
		super.onDraw(canvas);
	}
	
	@Override
	public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The superclass measures as if horizontal with the specs swapped, and the result is
		// swapped back, so the bar's length comes from this view's height.
		super.onMeasure(heightMeasureSpec,widthMeasureSpec);
		//设置大小
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Swapped so the superclass sizes its track for a horizontal bar of length h; the calls
		// with the current size after progress changes rerun this.
		super.onSizeChanged(h, w, oldh, oldw);
	}
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		int action = event.getAction();
		switch(action)
		{
		case MotionEvent.ACTION_DOWN:
			// In a scrolling container only the start Y is recorded; tracking waits until
			// ACTION_MOVE exceeds touchSlop.
			if (isInScrollingContainer()) {
                touchStartY = event.getY();
            } else {
                setPressed(true);
                invalidate();
                startTracking();
                setProgressFromTouch(event);
                requestDisallowParentIntercept();
                onSizeChanged(getWidth(), getHeight(), 0, 0);
            }
			break;
		case MotionEvent.ACTION_MOVE:
			if (tracking) {
                setProgressFromTouch(event);
            } else {
                final float y = event.getY();
                // Example: with touchSlop 8 and a down at y=100, a move to 105 does nothing, while
                // a move to 110 starts tracking and moves progress to y=110.
                if (Math.abs(y - touchStartY) > touchSlop) {
                    setPressed(true);
                    invalidate();
                    startTracking();
                    setProgressFromTouch(event);
                    requestDisallowParentIntercept();
                }
            }			
			onSizeChanged(getWidth(), getHeight(), 0, 0);
			break;

			case MotionEvent.ACTION_CANCEL:
                // A cancel ends tracking without applying the last position.
                if (tracking) {
                    stopTracking();
                    setPressed(false);
                }
                invalidate();
                break;
              
		case MotionEvent.ACTION_UP:			
            if (tracking) {
                setProgressFromTouch(event);
                stopTracking();
                setPressed(false);
            } else {
                // A tap that never started tracking still moves progress to the tapped point and
                // sends a start/stop pair; pressed is never set here, so listeners get fromUser
                // false.
                startTracking();
                setProgressFromTouch(event);
                stopTracking();
            }
            onSizeChanged(getWidth(), getHeight(), 0, 0);
            invalidate();
			break;
		}
		// Each action is consumed while enabled, so this view receives the whole gesture.
		return true;
	}
	
	public void setInScrollingContainer(boolean inScrollingContainer) {
        this.inScrollingContainer = inScrollingContainer;
    }
	
	@Deprecated
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		legacyChangeListener = listener;
    }
	
	public void setOnVerticalSeekBarChangeListener(OnSeekBarChangeListener listener) {
		changeListener = listener;
    }
	
   @Override
   public synchronized void setProgress(int progress) {
       super.setProgress(progress);
       onSizeChanged(getWidth(), getHeight(), 0, 0);
       @SuppressWarnings("deprecation")
       OnSeekBarChangeListener legacyChangeListener = this.legacyChangeListener;
       OnSeekBarChangeListener changeListener = this.changeListener;
		if (legacyChangeListener != null) {
			 // fromUser is taken from the pressed state, so it is true during a drag and false
			 // whenever the bar is not pressed.
			 legacyChangeListener.onProgressChanged(this, getProgress(), isPressed());
		   }
       if (changeListener != null) {
          	 changeListener.onProgressChanged(this, getProgress(), isPressed());
           }
       }
   
   private void setProgressFromTouch(MotionEvent event) {
       final int height = getHeight();
       final int available = height - getPaddingLeft() - getPaddingRight();
       int y = (int) event.getY();
       float scale;
       float progress = 0.0f;
       // Example: height 200, both paddings 10, max 100 gives available 180; y=100 gives scale 1 -
       // 90/180 = 0.5 and progress progressOffset + 50, y above 190 gives 0, and y below 10 gives
       // max, with no offset.
       if (y > height - getPaddingRight()) {
           scale = 0.0f;
       } else if (y < getPaddingLeft()) {
           scale = 1.0f;
       } else {
           scale = 1.0f - (float)(y - getPaddingLeft()) / (float)available;
           progress = progressOffset;
       }
       final int max = getMax();
       progress += scale * max;
       // Truncated toward zero and passed through setProgress, so listeners are notified and the
       // superclass clamps the value to its range.
       setProgress((int) (progress));
   }
	
}
