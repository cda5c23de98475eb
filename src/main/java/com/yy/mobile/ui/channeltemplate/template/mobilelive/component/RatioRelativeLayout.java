/*
 * RelativeLayout that ignores the size its parent offers and sizes itself from the display. On
 * each measure, the target width is 30% of the screen width in portrait or 30% of the screen
 * height in landscape. The height is that width divided by aspectRatio, and both are passed to the
 * superclass as exact sizes.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class RatioRelativeLayout extends RelativeLayout {
    public RatioRelativeLayout(Context context) {
        super(context);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Recomputed at every measure pass; aspectRatio is width divided by height and defaults to
     * 1.1.
     */
    public int targetSize;
    public float aspectRatio = 1.1f;

    public void updateSize () {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm=new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(dm);
        if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
            // For example, a 1080 px wide portrait screen gives (int)(1080 * 0.3) = 324.
            targetSize = (int) (dm.widthPixels*0.3);
        }else {

            // 处于横屏
            targetSize = (int) (dm.heightPixels*0.3);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        updateSize();
        // For example, 324 / 1.1 = 294.55, which Math.round turns into 295.
        int height = Math.round(targetSize / aspectRatio);
        // EXACTLY specs make the superclass measure to exactly this size, whatever the layout
        // params request.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(targetSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
