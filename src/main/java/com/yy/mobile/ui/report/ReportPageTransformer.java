/*
 * Lays out ViewPager pages as a stack: pages left of center move normally, a page right of center
 * is pinned by an opposite translation while it fades and shrinks toward minScale, and farther
 * pages are hidden.
 */
package com.yy.mobile.ui.report;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ReportPageTransformer implements ViewPager.PageTransformer {

    public static final float minScale = 0.950000f;

    @Override
    public void transformPage(View view, float position) {

        int width = view.getWidth();

        if (position < -1) {
            view.setAlpha(0);
        } else if (position <= 0) {
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);

        } else if (position <= 1) {
            view.setAlpha(1 - position);
            view.setTranslationX(-width * position);
            // Example: at position 0.5, alpha is 0.5, translation is minus half the width, and
            // scale is 0.95 + 0.5 × 0.05 = 0.975.
            float scale = minScale + (1f - Math.abs(position)) * (1 - minScale);
            view.setScaleX(scale);
            view.setScaleY(scale);
        } else {
            view.setAlpha(0);
        }
    }
}
