/*
 * Draws a pressed-state overlay from a selector drawable on top of the round-corner image. Each
 * constructor loads the overlay, and drawableStateChanged keeps its state in step with the view.
 * onSizeChanged sizes the overlay to the whole view, and draw paints it after the view itself,
 * logging any failure instead of throwing it.
 */
package com.yy.mobile.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

/**
 * A RoundConerImageView drawing the round-corner pressed overlay over its image, as
 * PressedImageView does for a plain image.
 */
public class RoundConerPressedImageView extends RoundConerImageView {
    public Drawable pressedDrawable;

    public RoundConerPressedImageView(Context context) {
        super(context);
        initDrawable();
    }

    public RoundConerPressedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawable();
    }

    public RoundConerPressedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDrawable();
    }

    private void initDrawable() {
        pressedDrawable = getContext().getResources()
                .getDrawable(R.drawable.pressed_recycle_round_corner_pressed_selector);
        // The callback lets the drawable invalidate this view when it changes.
        pressedDrawable.setCallback(this);
        if (pressedDrawable.isStateful()) {
            // The state is set here because the state change during the superclass constructor
            // found no overlay to update.
            pressedDrawable.setState(getDrawableState());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);
            // Drawn after super.draw, so the overlay lies on top of the image.
            pressedDrawable.draw(canvas);
        } catch (Throwable e) {
            MLog.errorWithThrowable("RoundConerPressedImageView", e);
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Called from the superclass constructor before the overlay exists.
        if (pressedDrawable != null && pressedDrawable.isStateful()) {
            pressedDrawable.setState(getDrawableState());
        }
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Until the first size change the overlay's bounds are empty, so it draws nothing.
        pressedDrawable.setBounds(0, 0, w, h);
    }
}
