/*
 * Serializable, mutable video layout mode with defaults: 140 by 240 at x 0, y 56, vertical style
 * 0, horizontal style 1.
 */
package com.yy.mobile.ui.meidabasicvideoview;

import java.io.Serializable;

public class MediaVideoModeInfo implements Serializable{

    public static final int defaultVideoHeightMarginTop = 80;

    public int height = 240;
    public int width = 140;
    public int x = 0;
    public int y = 56;
    public int verticalStyle = 0;
    public int horizontalStyle = 1;
    public int originalScreen = 0;
    /**
     * The flags and scale below default to off and 0.0f until set.
     */
    public boolean mNeedSpecialDeal = false;

    public int isConneectorLive = 0;//0未开启连麦，1 开启连麦
    public float scale = 0.0f;//记录缩放尺寸

    /**
     * The output begins with the fixed word "default" whatever the field values are.
     */
    @Override
    public String toString() {
        return "default MediaVideoModeInfo{" +
                "  height=" + height +
                ", width=" + width +
                ", x=" + x +
                ", y=" + y +
                ", verticalStyle=" + verticalStyle +
                ", horizontalStyle=" + horizontalStyle +
                ", originalScreen =" + originalScreen +
                ", mNeedSpecialDeal =" + mNeedSpecialDeal +
                ", isConneectorLive =" + isConneectorLive +
                ", scale =" + scale +
                '}';
    }
}
