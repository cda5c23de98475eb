package com.yy.mobile.memoryrecycle.drawablerecycle;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.yy.mobile.config.BasicConfig;

/**
 * Loads a drawable resource through the application context.
 */
public class DrawableUtil {
    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(BasicConfig.getInstance().getAppContext(), resId);
    }
}
