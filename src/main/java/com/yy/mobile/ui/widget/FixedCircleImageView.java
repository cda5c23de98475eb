/*
 * Keeps its image across detach: it reads the drawable before CircleImageView's detach handling
 * runs and sets it back afterwards.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.yy.mobile.image.CircleImageView;

public class FixedCircleImageView extends CircleImageView {

    public FixedCircleImageView(Context context) {
        super(context);
    }

    public FixedCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDetachedFromWindow() {
        // save drawable
        Drawable drawable = getDrawable();
        // The read has to happen before this call, so that whatever super does to the image is
        // undone afterwards.
        super.onDetachedFromWindow();
        // restore drawable
        setImageDrawable(drawable);
    }
}
