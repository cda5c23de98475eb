/*
 * Paints a state-driven pressed overlay over an image view's normal content. Each constructor
 * loads the overlay and syncs it to the current drawable state. drawableStateChanged keeps that
 * state in step, and onSizeChanged stretches the overlay over the whole view. draw then paints the
 * view followed by the overlay, and logs any throwable rather than letting it escape.
 */
package com.yy.mobile.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

/**
 * 主要是封装了捕获imageview的draw所产生的crash
 */
public class PressedImageView extends ImageView {
    public static final String TAG = "PressedImageView";
    public Drawable pressedDrawable;

    public PressedImageView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initDrawable();
    }

    public PressedImageView(Context context, AttributeSet attr) {
        super(context, attr);
        initDrawable();
    }

    public PressedImageView(Context context) {
        super(context);
        initDrawable();
    }

    private void initDrawable() {
        pressedDrawable = getContext().getResources()
                .getDrawable(R.drawable.pressedpecycle_pressed_selector);
        pressedDrawable.setCallback(this);
        if (pressedDrawable.isStateful()) {
            pressedDrawable.setState(getDrawableState());
        }
    }

    /**
     * Replaces the overlay with the round-corner one; its bounds follow the current size and are
     * updated in onSizeChanged.
     */
    public void useRoundCornerDrawable() {
        pressedDrawable = getContext()
                .getResources()
                .getDrawable(
                        R.drawable.pressed_recycle_round_corner_pressed_selector);
        pressedDrawable.setCallback(this);
        pressedDrawable.setBounds(0, 0, getWidth(), getHeight());
        if (pressedDrawable.isStateful()) {
            pressedDrawable.setState(getDrawableState());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);
            // Drawn after super.draw so the overlay sits above the image, the background and any
            // foreground.
            pressedDrawable.draw(canvas);
        } catch (Throwable e) {
            MLog.errorWithThrowable("PressedImageView", e);
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // The null check covers any call that arrives before a constructor's initDrawable has
        // assigned the field.
        if (pressedDrawable != null && pressedDrawable.isStateful()) {
            pressedDrawable.setState(getDrawableState());
        }
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Until the first size change, the overlay from initDrawable has the default empty bounds
        // and so paints nothing.
        pressedDrawable.setBounds(0, 0, w, h);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (pressedDrawable != null) {
            // Only VISIBLE counts as visible, so INVISIBLE and GONE both hide the overlay; false
            // means no animation restart.
            pressedDrawable.setVisible(visibility == View.VISIBLE, false);
        }
    }
}
