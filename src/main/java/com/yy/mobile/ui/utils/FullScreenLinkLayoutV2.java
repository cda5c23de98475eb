/*
 * A RelativeLayout that, once its height shrinks well below the tallest height seen in the current
 * orientation, keeps measuring and laying out with the specs and bounds saved before the shrink.
 * onMeasure tracks the peak height and sets keyboardVisible. onLayout reads that flag to choose
 * between the current and the saved bounds. onConfigurationChanged clears all saved state when the
 * orientation changes. Each onLayout therefore depends on the flag set by the onMeasure before it.
 */
package com.yy.mobile.ui.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;

/**
 * 全屏连麦布局，高度明显缩小（如弹出键盘）时沿用之前的测量和布局尺寸
 *
 */
public class FullScreenLinkLayoutV2 extends RelativeLayout {

    public static final String TAG = "FullScreenLinkLayoutV2";
    public int orientation;
    public boolean keyboardVisible;
    public int savedWidthSpec;
    public int savedHeightSpec;
    public int savedLeft;
    public int savedTop;
    public int savedRight;
    public int savedBottom;
    /**
     * Largest height seen since the last orientation change; it is reset to 0 there so the next
     * measure starts fresh.
     */
    public int maxHeight = 0;
    public int screenHeight;

    public FullScreenLinkLayoutV2(Context context) {
        this(context, null);
    }

    public FullScreenLinkLayoutV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullScreenLinkLayoutV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        orientation = context.getResources().getConfiguration().orientation;
        // Cached here and on each orientation change; a quarter of it is the shrink threshold used
        // in onMeasure.
        screenHeight = ResolutionUtils.getScreenHeight(getContext());
        MLog.infoTagged(TAG, "FullScreenLinkLayoutV2: screenHeight = %d", screenHeight);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        if (this.orientation != orientation) {

            this.orientation = orientation;
            // After this reset maxHeight is 0, so the next matching measure sees no shrink and
            // saves fresh specs before any saved value is reused.
            this.keyboardVisible = false;
            this.maxHeight = 0;
            savedBottom = 0;
            savedTop = 0;
            savedRight = 0;
            savedLeft = 0;
            savedWidthSpec = 0;
            savedHeightSpec = 0;
            screenHeight = ResolutionUtils.getScreenHeight(getContext());
            // Any value other than ORIENTATION_PORTRAIT is logged as landscape.
            MLog.infoTagged(TAG, "onConfigurationChanged: orientation=%s, value=%d, screenHeight=%d", orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" : "landscape", orientation, screenHeight);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        // Reuses the bounds saved from the last pass without a shrink, so children keep their
        // full-height positions.
        if(keyboardVisible){
            MLog.debugWithObject(TAG, "onLayout1: changed:%b, l:%d, t:%d, r:%d, b:%d", changed, savedLeft, savedTop, savedRight, savedBottom);
            super.onLayout(changed, savedLeft, savedTop, savedRight, savedBottom);
        }else{
            savedLeft = l;
            savedTop = t;
            savedRight = r;
            savedBottom = b;
            MLog.debugWithObject(TAG, "onLayout2: changed:%b, l:%d, t:%d, r:%d, b:%d", changed, l, t, r, b);
            super.onLayout(changed, l, t, r, b);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // A size that disagrees with the stored orientation, such as a spec wider than tall in
        // portrait, is measured directly. It does not update the peak height, the flag or the
        // saved specs.
        if (orientation == Configuration.ORIENTATION_PORTRAIT && w > h
                || orientation == Configuration.ORIENTATION_LANDSCAPE && w < h) {
            // 尺寸与当前方向不符时直接测量
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        maxHeight = Math.max(maxHeight, h);
        // Example: with screenHeight 2000 the threshold is 500. From a peak of 2000, a height of
        // 1400 (a drop of 600) counts as shrunk, while 1600 (a drop of 400) does not.
        keyboardVisible = maxHeight - h > screenHeight / 4f;
        if (keyboardVisible) {
            MLog.debugWithObject(TAG, "onMeasure1: w:%d, h:%d, maxHeight:%d", MeasureSpec.getSize(savedWidthSpec), MeasureSpec.getSize(savedHeightSpec), maxHeight);
            // Reuses the specs saved from the last unshrunk measure, so the view keeps reporting
            // its full size.
            super.onMeasure(savedWidthSpec, savedHeightSpec);
        } else {
            MLog.debugWithObject(TAG, "onMeasure2: w:%d, h:%d, maxHeight:%d", w, h, maxHeight);
            savedWidthSpec = widthMeasureSpec;
            savedHeightSpec = heightMeasureSpec;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
