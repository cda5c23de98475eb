package com.yy.mobile.imageloader;

import android.content.Context;
import android.util.AttributeSet;

import com.yy.mobile.image.RoundConerImageView;

/**
 * The rounded-corner image view under the image loader's package; it draws as RoundConerImageView.
 */
public class RoundImageView extends RoundConerImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
