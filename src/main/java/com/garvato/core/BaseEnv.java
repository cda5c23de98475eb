/*
 * Resolves server environment, pay test, camera location and live-stream encoding settings, with
 * one shared instance in the static mEnv. Most getters return a fixed default in non-debuggable
 * builds and read an override from CommonPref only when the build is debuggable. The setters write
 * only when debuggable, so in release builds they do nothing. getMobileLiveVideoEncodePreset is
 * the exception and throws in every build.
 */
package com.garvato.core;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.pref.CommonPref;
import com.garvato.core.media.VideoCodecType;

public class BaseEnv implements PrefKeys {

    /**
     * Constant ordinals are the stored pref values, so reordering the constants changes which
     * setting a saved index selects.
     */
    public enum SvcSetting {

        Dev,
        Product,
        Test,
        Test_SHAOLIN,
        Test_EMEI;

        public boolean isTestEnv() {
            return (this == Test || this == Test_SHAOLIN || this == Test_EMEI);
        }

        /**
         * Compares a raw int with ordinals, e.g. 2 is Test and gives true, while 1 (Product) gives
         * false.
         */
        public static boolean isTestEnv(int serverType) {
            return (serverType == Test.ordinal() || serverType == Test_SHAOLIN.ordinal() || serverType == Test_EMEI.ordinal());
        }
    }

    public static BaseEnv mEnv = new BaseEnv();

    public BaseEnv() {
    }

    public static BaseEnv instance() {
        return mEnv;
    }

    public SvcSetting getSvcSetting() {
        SvcSetting setting = SvcSetting.Product;
        if (BasicConfig.getInstance().isDebuggable()) {
            // The default -1 means unset. The bounds check below keeps Product for an out-of-range
            // value, e.g. a stored 7 with five constants.
            int index = CommonPref.getInstance().getInt("PREF_SVC_SETTING", -1);
            if (index > -1 && index < SvcSetting.values().length) {
                setting = SvcSetting.values()[index];
            }
        }
        return setting;
    }

    /**
     * Dev counts as a test environment alongside the three Test variants. In non-debuggable builds
     * getSvcSetting yields Product, so this returns false.
     */
    public boolean shouldUseTestEnv() {
        return (BasicConfig.getInstance().isDebuggable() && instance().getSvcSetting() == SvcSetting.Dev) ||
                instance().getSvcSetting().isTestEnv();
    }

    /**
     * Pay test mode needs a debuggable build and a stored 0; the default of 1 means off.
     */
    public boolean isPayTestSetting() {
        return BasicConfig.getInstance().isDebuggable() &&
                (CommonPref.getInstance().getInt("PRE_PAY_SETTING_VALUE", 1) == 0);
    }

    public double getCameraVideoLatitude() {
        double r = 23.135308d;
        if (BasicConfig.getInstance().isDebuggable()) {
            String d = CommonPref.getInstance().getString("PRE_CAMERA_RECORD_CUSTOM_LATITUDE");
            if (!StringUtils.isEmpty(d)) {
                // Double.valueOf throws NumberFormatException if the stored text is not a number.
                r = Double.valueOf(d).doubleValue();
            }
        }
        return r;
    }

    public void setCameraVideoLatitude(double latitude) {
        if (BasicConfig.getInstance().isDebuggable()) {
            CommonPref.getInstance().putString("PRE_CAMERA_RECORD_CUSTOM_LATITUDE", String.valueOf(latitude));
        }
    }

    public double getCameraVideoLongitude() {
        double r = 113.270793d;
        if (BasicConfig.getInstance().isDebuggable()) {
            String d = CommonPref.getInstance().getString("PRE_CAMERA_RECORD_CUSTOM_LONGITUDE");
            if (!StringUtils.isEmpty(d)) {
                r = Double.valueOf(d).doubleValue();
            }
        }
        return r;
    }

    public void setCameraVideoLongitude(double longitude) {
        if (BasicConfig.getInstance().isDebuggable()) {
            CommonPref.getInstance().putString("PRE_CAMERA_RECORD_CUSTOM_LONGITUDE", String.valueOf(longitude));
        }
    }

    /**
     * Debug overrides, with release defaults of 20, 2000, 720 and 1280 in these four getters.
     */
    public int getMobileLiveFrameRate() {
        if (BasicConfig.getInstance().isDebuggable()) {
            return CommonPref.getInstance().getInt("PRE_MOBILE_LIVE_FRAME_RATE", 20);
        }
        return 20;
    }

    public int getMobileLiveBitRateMax() {
        if (BasicConfig.getInstance().isDebuggable()) {
            return CommonPref.getInstance().getInt("PRE_MOBILE_LIVE_BIT_RATE_MAX", 2000);
        }
        return 2000;
    }

    public int getMobileLiveRevolutionWidth() {
        if (BasicConfig.getInstance().isDebuggable()) {
            return CommonPref.getInstance().getInt("PRE_MOBILE_LIVE_REVOLUTION_WIDTH", 720);
        }
        return 720;
    }

    public int getMobileLiveRevolutionHeight() {
        if (BasicConfig.getInstance().isDebuggable()) {
            return CommonPref.getInstance().getInt("PRE_MOBILE_LIVE_REVOLUTION_HEIGHT", 1280);
        }
        return 1280;
    }

    public int getMobileLiveVideoEncodePreset() {
        // Always throws, whatever the build type.
        throw new IllegalStateException("Should init Env instance first.");
    }

    public VideoCodecType getMobileLiveVideoEncoderType() {
        if (BasicConfig.getInstance().isDebuggable()) {
            VideoCodecType defaultV = VideoCodecType.HARD_CODEC_H264;
            String name = CommonPref.getInstance().getString("PREF_VIDEO_ENCODER_TYPE", defaultV.name());
            try {
                // An unknown stored name is overwritten with HARD_CODEC_H264's name, and that
                // default is returned, so the bad pref is repaired on first read.
                return Enum.valueOf(VideoCodecType.class, name);
            } catch (IllegalArgumentException e) {
                CommonPref.getInstance().putString("PREF_VIDEO_ENCODER_TYPE", defaultV.name());
                return defaultV;
            }
        }
        return VideoCodecType.HARD_CODEC_H264;
    }
}
