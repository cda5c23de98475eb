/*
 * A relative layout implementing Checkable that exposes its checked state as a drawable state and
 * pushes the state down to its direct Checkable children.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.yy.mobile.memoryrecycle.views.YYRelativeLayout;

public class CheckableRelativeLayout extends YYRelativeLayout implements Checkable {

    public static final int[] checkedStateSet = new int[]{android.R.attr.state_checked};

    public boolean checked;

    public CheckableRelativeLayout(Context context) {
        this(context, null);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so mergeDrawableStates has room for state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, checkedStateSet);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // refreshDrawableState leads to onCreateDrawableState running again, so checked selectors
        // update. Only direct children are updated afterwards, not deeper descendants.
        refreshDrawableState();
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View view = getChildAt(i);
            if (view instanceof Checkable) {
                ((Checkable) view).setChecked(checked);
            }
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

}
