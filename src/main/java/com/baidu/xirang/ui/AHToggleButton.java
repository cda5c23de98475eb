/*
 * A text view that works as an on/off switch. mChecked holds the state, and setChecked swaps the
 * background between the on and off drawables and adds state_checked to the drawable state. A
 * click toggles the state, and while disabled the background is drawn at half opacity.
 */
package com.baidu.xirang.ui;

import com.baidu.xirang.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class AHToggleButton extends AppCompatTextView {

    private static final int[] CHECKED_STATE_SET = new int[]{android.R.attr.state_checked};

    private boolean mChecked = false;

    public AHToggleButton(Context context) {
        super(context);
        init();
    }

    public AHToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        syncBackground();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        refreshDrawableState();
    }

    private void syncBackground() {
        if (mChecked) {
            setBackgroundResource(R.drawable.ah_toggle_btn_on);
        } else {
            setBackgroundResource(R.drawable.ah_toggle_btn_off);
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so that mergeDrawableStates has room for state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    private static final int NO_ALPHA = 255;

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable background = getBackground();
        if (background != null) {
            // mutate gives this view its own drawable copy, so the alpha change does not reach
            // other users of the same resource; disabled alpha is 255 / 2 = 127.
            background.mutate().setAlpha(isEnabled() ? NO_ALPHA : NO_ALPHA / 2);
        }
    }

    @Override
    public boolean performClick() {
        // Toggles only when super.performClick reports that no click listener handled the click,
        // and then returns false.
        if (!super.performClick()) {
            toggle();
            return false;
        } else {
            return true;
        }
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        // An unchanged state returns early, so no drawable refresh or background swap happens.
        if (this.mChecked == checked) {
            return;
        }
        this.mChecked = checked;
        refreshDrawableState();
        syncBackground();
    }

    public void toggle() {
        setChecked(!mChecked);
    }
}
