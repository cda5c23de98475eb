/*
 * Base class for YYVideoView. All three constructors ignore their arguments. Subclasses inherit
 * its public change listener, its play-notify wrapper and a static flag.
 */
package com.yy.mobile.sdkwrapper.valrelin.media.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.yy.mobile.sdkwrapper.valrelin.media.OnYSpVideoViewChangedListener;

/**
 * 视频播放view的一个封装
 */
public class YVideoViewLayoutWrapper{

    public static final String TAG ="YVideoViewLayoutWrapper";
    public OnYSpVideoViewChangedListener viewChangedListener;
    public PlayNotifyWrapper playNotifyWrapper;
    /**
     * Static, so one value is shared by every instance.
     */
    public  static boolean enabled;

    public YVideoViewLayoutWrapper(Context context) {
    }

    public YVideoViewLayoutWrapper(Context context, AttributeSet attrs) {
    }

    public YVideoViewLayoutWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
    }
}
