package com.yy.mobile.sdkwrapper.valrelin.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

import com.yy.mobile.config.BasicConfig;
import com.yy.transvod.player.VodPlayer;

/**
 * Device video capabilities the live player chooses its decoder and renderer by.
 */
public class LiveUtils {

    /** Whether H.264 may be decoded in hardware on this device. */
    public static boolean isHw264DecodeEnabled() {
        return VodPlayer.isSupportH264HwDecode();
    }

    /** Whether the device supports OpenGL ES 2.0 or later. */
    public static boolean isGLES20Supported() {
        Context context = BasicConfig.getInstance().getAppContext();
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am != null ? am.getDeviceConfigurationInfo() : null;
        return info != null && info.reqGlEsVersion >= 0x20000;
    }
}
