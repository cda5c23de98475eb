/*
 * Passes only the bottom system-window inset on to the linear layout's normal inset handling, on
 * both the Rect path and the WindowInsets path. The content is padded above the bottom inset, such
 * as the navigation bar, but not below the status bar or at the sides.
 */
package com.yy.mobile.plugin.ycloud.suggest.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;

import com.yy.mobile.memoryrecycle.views.YYLinearLayout;

/**
 * 只保留底部的系统窗口 inset，左、上、右都置为 0
 */
public class FitSystemWindowsNoPaddingLinearLayout extends YYLinearLayout {
    public FitSystemWindowsNoPaddingLinearLayout(Context context) {
        super(context);
    }

    public FitSystemWindowsNoPaddingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitSystemWindowsNoPaddingLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Zeroes the fields inside the caller's Rect before delegating, so the caller sees the changed
     * values too; below KITKAT the insets pass through untouched.
     */
    @Override
    public boolean fitSystemWindows(Rect insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }

    /**
     * Builds new insets that keep only the bottom value; for example, system-window insets of 0,
     * 63, 0, 126 become 0, 0, 0, 126.
     */
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                ? super.onApplyWindowInsets(insets.replaceSystemWindowInsets(0, 0, 0,
                insets.getSystemWindowInsetBottom()))
                : insets;
    }
}
