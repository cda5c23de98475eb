/*
 * Detects horizontal swipes and reports them to an OnSlideListener, while every touch event still
 * goes through the normal RelativeLayout dispatch so children keep receiving touches.
 * dispatchTouchEvent records x at ACTION_DOWN and, at ACTION_UP, compares the horizontal travel
 * with a 30dp threshold.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.log.MLog;

/**
 * 支持手势滑动的相对布局。
 */
public class SlidableRelativeLayout extends RelativeLayout {
    public static final String TAG = "SlidableRelativeLayout";
    public OnSlideListener slideListener = null;
    /**
     * -1 marks no pending press; it is reset after every ACTION_UP, so an UP without a recorded
     * DOWN is ignored.
     */
    public float touchStartX = -1;

    public SlidableRelativeLayout(Context context) {
        super(context);
    }

    public SlidableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 按下时记录位置，抬起时根据横向位移判断滑动方向，事件仍交给父类分发。
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (touchStartX == -1) {
                    break;
                }
                MLog.info(TAG, "janedoe distance:"+ (event.getX() - touchStartX) + " values" + DimenConverter.dpToPx(getContext(), 20.0F));
                // Moving more than 30dp right fires onSlideRight, and more than 30dp left fires
                // onSlideLeft. At density 3 the threshold is 90 px, so x going from 100 to 200 is
                // a right swipe, while 100 to 180 is neither.
                if (event.getX() - touchStartX > DimenConverter.dpToPx(getContext(), 30.0F)) {
                    if (slideListener != null) {
                        slideListener.onSlideRight();
                    }
                } else if (touchStartX - event.getX() > DimenConverter.dpToPx(getContext(), 30.0F)) {
                    if (slideListener != null) {
                        slideListener.onSlideLeft();
                    }
                }
                touchStartX = -1;
        }
        return super.dispatchTouchEvent(event);
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.slideListener = listener;
    }

    public interface OnSlideListener {
        void onSlideRight();
        void onSlideLeft();
    }
}
