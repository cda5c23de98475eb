/*
 * Scales and fades ViewPager pages by their distance from the centre position. A centred page is
 * full size and opaque, a page one position away is at 0.86 scale and half alpha, and both values
 * change linearly in between.
 */
package com.yy.mobile.ui.mobilelive.clipviewpager;

import android.os.Build;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScalePageTransformer implements  ViewPager.PageTransformer{
    public static final float MIN_SCALE = 0.86f;
    public static final float MAX_SCALE = 1.0f;
    public static final float MIN_ALPHA = 0.5f;
    public static final float MAX_ALPHA = 1.0f;

    /***
     *ViewPager.PageTransformer.transformPage(View page, float position)
     * position参数说明
     一：转场动画
     1、当前页面：-1 < position < 1
     2、向左、向上、滑出屏幕：position = -1，始末值
     3、向右、向下、滑入屏幕：position = 1，始末值
     4、向左、向上、滑出一半屏幕：-1 < position < 0
     5、向右、向下、滑出一半屏幕：0 < position < 1
     */
    @Override
    public void transformPage(View page, float position) {
        // Clamping keeps pages beyond the neighbours at the minimum values instead of letting
        // zoomedScale go negative.
        if (position < -1) {
            position = -1;
        } else if (position > 1) {
            position = 1;
        }

        // [0.86f,1.0f]当前显示页position=0,缩放尺寸为1f最大
        float zoomedScale = 0f;
        if (position < 0) {
            // -1 < position < 0时, position+1
            zoomedScale = position + 1;
        } else {
            // 0 <= position <= 1时, 1-position
            zoomedScale = 1 - position;
        }

        // 在最小缩放尺寸上增加的部分
        float zoomableScale = zoomedScale * (MAX_SCALE - MIN_SCALE);
        // 缩放尺寸
        float scale = MIN_SCALE + zoomableScale;

        page.setScaleX(scale);
        page.setScaleY(scale);

        // Alpha follows the same factor. For position -0.5, zoomedScale is 0.5, scale is 0.86 +
        // 0.5 × 0.14 = 0.93 and alpha is 0.5 + 0.5 × 0.5 = 0.75.
        float zoomedAlpha = zoomedScale * (MAX_ALPHA - MIN_ALPHA);
        float alpha = MIN_ALPHA + zoomedAlpha;
        page.setAlpha(alpha);

        //低版本系统上需要让父布局重新布局以更新状态
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            page.getParent().requestLayout();
        }
    }
}
