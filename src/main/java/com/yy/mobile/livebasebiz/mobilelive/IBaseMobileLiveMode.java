package com.yy.mobile.livebasebiz.mobilelive;

/**
 * 直播模式
 */
public class IBaseMobileLiveMode {
    /**
     * 准备状态
     */
    public static final int MODE_NONE = 0;

    /**
     * 直接播
     */
    public static final int MODE_4 = 4;

    /**
     * 游戏直播
     */
    public static final int MODE_3 = 3;

    /**
     * 视频直播
     */
    public static final int MODE_5 = 5;
}
