/*
 * Shows the right compound drawable only while the field has text, and clears the text when a
 * touch is released near the right edge. The overridden setCompoundDrawables caches each non-null
 * right drawable in clearIcon, so updateClearIcon can drop it when the text is empty and put it
 * back later. A TextWatcher registered in the constructor calls updateClearIcon after every
 * change.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Edit text with clear button
 */
public class EditTextWithClear extends EditText {

    public EditTextWithClear(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public EditTextWithClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithClear(Context context) {
        super(context);
        init();
    }

    private void init() {
        // add clear icon
        updateClearIcon();
        // This listener is added once per instance and is never removed.
        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void updateClearIcon() {
        String stringTakePhotoAgain = getText().toString();
        Drawable[] drawables = getCompoundDrawables();
        // Empty text clears the right slot. Otherwise the cached clearIcon goes back in; if none
        // was ever set it is null and the slot stays empty.
        if (stringTakePhotoAgain.length() == 0) {
            // Passing null here leaves clearIcon untouched, because the override caches only
            // non-null drawables.
            setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]);
        } else {
            setCompoundDrawables(drawables[0], drawables[1], clearIcon, drawables[3]);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The icon reference is kept across detach so later updates still show it; only the
        // cached bounds are dropped.
        iconBounds = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clearIcon != null && event.getAction() == MotionEvent.ACTION_UP) {
            iconBounds = clearIcon.getBounds();

            final int x = (int) event.getX();

            // The hit area is three icon widths wide, measured from the right edge. Example: width
            // 300, icon 40 means any release with x > 180 clears.
            if (x > getWidth() - iconBounds.width() * 3) {
                setText("");
                // Turning the release into a cancel before EditText handles it stops it from being
                // treated as a tap.
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Holds the last non-null right drawable and keeps it while the icon is hidden.
     */
    public Drawable clearIcon;
    public Rect iconBounds;

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // A null right drawable means hide, so the cache keeps the last icon.
        if (null != right) {
            clearIcon = right;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }

}
