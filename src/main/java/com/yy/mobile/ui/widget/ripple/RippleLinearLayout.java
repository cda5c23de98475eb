/*
 * A LinearLayout that shows a touch ripple. Every touch event is passed to a TouchEffectAnimator,
 * and the layout has the animator paint in onDraw before its own drawing.
 */
package com.yy.mobile.ui.widget.ripple;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class RippleLinearLayout extends LinearLayout {

    public TouchEffectAnimator animator;

    public RippleLinearLayout(Context context) {
        super(context);
        setupAnimator();
    }

    public RippleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAnimator();
    }

    /**
     * setCircleEnabled sets a 300 ms duration, so setDuration must run after it for the 1000 ms
     * value to hold.
     */
    private void setupAnimator() {
        animator = new TouchEffectAnimator(this);
        animator.setCircleEnabled(true);
        animator.setColor(Color.LTGRAY);
        animator.setDuration(1000);
        animator.setRadius(20);

        // makes the layout clickable so it keeps receiving the touch events that drive the ripple
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        animator.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The animator sees each event before the default handling, which still runs and supplies
        // the return value.
        animator.handleTouch(event);

        return super.onTouchEvent(event);
    }
}
