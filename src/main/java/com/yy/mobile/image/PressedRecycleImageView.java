/*
 * Adds a pressed overlay on top of a RecycleImageView, so the base class's loader lifecycle
 * handling is kept. Every constructor loads the overlay and syncs its state. The overlay follows
 * drawable state changes and view size, and it is painted after the base view inside a try that
 * logs any throwable. isRecyclable reports true, unlike the base class.
 */
package com.yy.mobile.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

/**
 * 在图片上叠加按压效果
 */
public class PressedRecycleImageView extends RecycleImageView {
    public static final String TAG21 = "PressedRecycleImageView";
    public Drawable pressedDrawable;


    public PressedRecycleImageView(Context context) {
        super(context);
        initDrawable();
    }


    public PressedRecycleImageView(Context context, AttributeSet attr) {
        super(context, attr);
        initDrawable();
    }

    public PressedRecycleImageView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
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

    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);
            this.pressedDrawable.draw(canvas);
        } catch (Throwable e) {
            MLog.errorWithThrowable("PressedRecycleImageView", e);
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Can be null if the state changes before a constructor's initDrawable has run.
        if (pressedDrawable != null && pressedDrawable.isStateful()) {
            pressedDrawable.setState(getDrawableState());
        }
        invalidate();
    }

    /**
     * Swaps in the round-corner overlay. Bounds come from the current size at once, since
     * onSizeChanged fires only when the size next changes. State is synced so that an already
     * pressed view shows the overlay.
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
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        pressedDrawable.setBounds(0, 0, w, h);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (pressedDrawable != null) {
            // VISIBLE shows the overlay; INVISIBLE and GONE hide it without restarting animations.
            pressedDrawable.setVisible(visibility == View.VISIBLE, false);
        }
    }

    @Override
    public boolean isRecyclable() {
        return true;
    }
}
