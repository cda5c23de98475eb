/*
 * Holds developer-facing environment switches: which URI, web, push and service environment to
 * target, plus camera recording, live streaming and video upload tuning values. Each setting is
 * persisted in CommonPref, but only debuggable builds read or write it. In release builds, stored
 * values are ignored, getters return hard-coded defaults and setters do nothing. Enum-valued
 * settings are stored by ordinal and range-checked on read, so a missing or out-of-range value
 * falls back to the default. Changing the URI or service setting also pushes the new value to the
 * URI provider core, or restarts the IEntCoreManagerV2Core core, through ICoreManagerBase.
 */
package com.garvato.core;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.DontProguardMethod;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.garvato.core.ent.IEntCoreManagerV2Core;
import com.garvato.core.media.IMediaCoreForAnchor;
import com.garvato.core.media.VideoCodecType;
import com.garvato.core.uriprovider.IUriProviderCore;

/**
 * 平台管理(包括一系统参数的初始化)|开发使用
 */
public class Env extends BaseEnv {
    public static final String TAG = "Env";

    /**
     * Stored by ordinal under PREF_WEB_SETTING, so reordering these constants changes what
     * existing saved values mean.
     */
    public static enum WebSetting {
        Debug, // 调试地址
        Normal, // 非调试(默认)
    }

    /**
     * Stored by ordinal under PREF_PUSH_SETTING, so the constant order must stay fixed for saved
     * values to keep their meaning.
     */
    public static enum PushSetting {
        Product, // 生产环境
        LbsTest, // LBS服务器测试环境
        IpTest, // IP服务器测试环境
    }

    /**
     * 获取实例
     */
    @DontProguardMethod
    public static Env instance() {
        // Reuses the inherited mEnv only when it is already an Env. Otherwise, including when it
        // holds another BaseEnv subtype, it is replaced by a new Env while the class lock is held.
        synchronized (Env.class) {
            if (mEnv instanceof Env) {
                return (Env) mEnv;
            }
            synchronized (Env.class) {
                mEnv = new Env();
            }
        }
        return (Env) mEnv;
    }

    /**
     * 是否启用uri域名测试环境
     */
    public boolean isUriDev() {
        // Goes through getUriSetting, so in debuggable builds a MARK_TEST test log level can force
        // the answer. Release builds always resolve to Product and so always return false here.
        return getUriSetting() == EnvUriSetting.Dev;
    }

	public EnvUriSetting getUriSetting() {
        EnvUriSetting sSetting;
        // Delegates to EnvUriSetting.getUriSetting, which may first overwrite the stored
        // preference from the test log level; the result is logged on every call.
        sSetting = EnvUriSetting.getUriSetting();
		MLog.info(TAG, "[getUriSetting] EnvUriSetting = " + sSetting);
        return sSetting;
    }

	public void setUriSetting(EnvUriSetting uriSetting) {
		MLog.info(TAG, "[setUriSetting] uriSetting = " + uriSetting);
        // A null setting or a release build leaves both the preference and the URI provider
        // untouched. After the ordinal is stored, the value applied is re-read through
        // getUriSetting rather than taken from the argument, so a MARK_TEST log level of 1 or 2
        // overrides the choice just made.
        if (uriSetting != null && BasicConfig.getInstance().isDebuggable()) {
            CommonPref.getInstance().putInt("PREF_URI_SETTING", uriSetting.ordinal());
            ICoreManagerBase.getCore(IUriProviderCore.class).applyEnvSetting(getUriSetting());
        }
    }

    public WebSetting getWebSetting() {
        WebSetting sSetting = WebSetting.Normal;
        if (BasicConfig.getInstance().isDebuggable()) {
            // The default here is 0, so a debuggable build with nothing stored resolves to Debug,
            // the first constant, rather than Normal.
            int t = CommonPref.getInstance().getInt("PREF_WEB_SETTING", 0);
            if (t > -1 && t < WebSetting.values().length) {
                sSetting = WebSetting.values()[t];
            }
        }
        return sSetting;
    }

    public void setWebSetting(WebSetting ws) {
        if (ws != null && BasicConfig.getInstance().isDebuggable()) {
            CommonPref.getInstance().putInt("PREF_WEB_SETTING", ws.ordinal());
        }
    }

    public PushSetting getPushSetting() {
        PushSetting sSetting = PushSetting.Product;
        if (BasicConfig.getInstance().isDebuggable()) {
            // The default of -1 fails the range check, so with nothing stored a debuggable build
            // also gets Product, just as a release build does.
            int t = CommonPref.getInstance().getInt("PREF_PUSH_SETTING", -1);
            if (t > -1 && t < PushSetting.values().length) {
                sSetting = PushSetting.values()[t];
            }
        }
        return sSetting;
    }

    public void setPushSetting(PushSetting ps) {
        if (ps != null && BasicConfig.getInstance().isDebuggable()) {
            CommonPref.getInstance().putInt("PREF_PUSH_SETTING", ps.ordinal());
        }
    }

    public void setSvcSetting(SvcSetting svcSetting) {
        if (svcSetting != null && BasicConfig.getInstance().isDebuggable()) {
            CommonPref.getInstance().putInt("PREF_SVC_SETTING", svcSetting.ordinal());
            // Passes the ordinal just stored to startCore together with MobileServers.serviceApp.
            // EnvUriSetting.getUriSetting can later overwrite PREF_SVC_SETTING with 1 or 2
            // whenever a MARK_TEST log level is set.
            ICoreManagerBase.getCore(IEntCoreManagerV2Core.class).startCore(MobileServers.serviceApp, svcSetting.ordinal());
        }
    }

	/**
	 * Applies the URI environment to the URI provider core: the stored or test-forced setting in
	 * debuggable builds, and Product in release builds. Release builds therefore never target
	 * another environment, whatever a preference holds.
	 */
	public void init() {
        if (BasicConfig.getInstance().isDebuggable()) {
			ICoreManagerBase.getCore(IUriProviderCore.class).applyEnvSetting(getUriSetting());
        } else {
			ICoreManagerBase.getCore(IUriProviderCore.class).applyEnvSetting(EnvUriSetting.Product);
        }
    }

    /**
     * Each getter from here on follows one pattern. In debuggable builds it reads its preference
     * with the given default; in release builds it returns that same default without touching
     * CommonPref. Its paired setter writes only in debuggable builds.
     */
    public boolean getCameraCrfCB() {
        return BasicConfig.getInstance().isDebuggable() ? CommonPref.getInstance().getBoolean("pre_camera_record_crf_cb", true) : true;
    }

    public void setCameraCrfCB(boolean cb) {
        if (BasicConfig.getInstance().isDebuggable())
            CommonPref.getInstance().putBoolean("pre_camera_record_crf_cb", cb);
    }

    public int getCameraCaptureFrameRate() {
        return BasicConfig.getInstance().isDebuggable() ? CommonPref.getInstance().getInt("pre_camera_capture_frame_rate", 10) : 10;
    }

    public void setCameraCaptureFrameRate(int frameRate) {
        if (BasicConfig.getInstance().isDebuggable())
            CommonPref.getInstance().putInt("pre_camera_capture_frame_rate", frameRate);
    }

    public int getCameraCaptureMaxTime() {
        return BasicConfig.getInstance().isDebuggable() ? CommonPref.getInstance().getInt("pre_camera_record_capture_max_time", 10) : 10;
    }

    public void setCameraCaptureMaxTime(int captureMaxTime) {
        if (BasicConfig.getInstance().isDebuggable())
            CommonPref.getInstance().putInt("pre_camera_record_capture_max_time", captureMaxTime);
    }

    public int getCameraRecordBitRate() {
        // The chosen value is multiplied by 1000 after the build check, so the default 400 returns
        // 400000 and a stored 250 returns 250000. setCameraRecordBitRate therefore expects the
        // unscaled figure, and a stored value above 2147483 overflows int.
        return (BasicConfig.getInstance().isDebuggable() ? CommonPref.getInstance().getInt("pre_camera_record_bit_rate", 400) : 400) * 1000;
    }

    public void setCameraRecordBitRate(int bitRate) {
        if (BasicConfig.getInstance().isDebuggable())
            CommonPref.getInstance().putInt("pre_camera_record_bit_rate", bitRate);
    }

    public int getCameraCrf() {
        return BasicConfig.getInstance().isDebuggable() ? CommonPref.getInstance().getInt("pre_camera_record_crf", 27) : 27;
    }

    public void setCameraCrf(int crf) {
        if (BasicConfig.getInstance().isDebuggable()) {
            CommonPref.getInstance().putInt("pre_camera_record_crf", crf);
        }
    }

    public int getCameraRecordFrameRate() {
        return BasicConfig.getInstance().isDebuggable() ? CommonPref.getInstance().getInt("pre_camera_record_frame_rate", 10) : 10;
    }

    public void setCameraRecordFrameRate(int frameRate) {
        if (BasicConfig.getInstance().isDebuggable()) {
            CommonPref.getInstance().putInt("pre_camera_record_frame_rate", frameRate);
        }
    }

    public boolean getCameraRecordResolution() {
        return BasicConfig.getInstance().isDebuggable() ? CommonPref.getInstance().getBoolean("pre_camera_record_resolution", false) : false;
    }

    public void setCameraRecordResolution(boolean resolution) {
        if (BasicConfig.getInstance().isDebuggable()) {
            CommonPref.getInstance().putBoolean("pre_camera_record_resolution", resolution);
        }
    }

    public int getCameraRecordResolutionWidth() {
        return BasicConfig.getInstance().isDebuggable() ? CommonPref.getInstance().getInt("pre_camera_record_resolution_width", 810) : 810;
    }

    public void setCameraRecordResolutionWidth(int width) {
        if (BasicConfig.getInstance().isDebuggable()) {
            CommonPref.getInstance().putInt("pre_camera_record_resolution_width", width);
        }
    }

    public int getCameraRecordResolutionHeight() {
        return BasicConfig.getInstance().isDebuggable() ? CommonPref.getInstance().getInt("pre_camera_record_resolution_height", 1080) : 1080;
    }

    public void setCameraRecordResolutionHeight(int height) {
        if (BasicConfig.getInstance().isDebuggable()) {
            CommonPref.getInstance().putInt("pre_camera_record_resolution_height", height);
        }
    }

    public boolean getKeepSourceExportedSmallVideoFile() {
        return BasicConfig.getInstance().isDebuggable() ? CommonPref.getInstance().getBoolean("KEEP_SOURCE_SMALL_VIDEO_FILE_AFTER_EXPORTED", false) : false;
    }

    public void setKeepSourceExportedSmallVideoFile(boolean keep) {
        if (BasicConfig.getInstance().isDebuggable()) {
            CommonPref.getInstance().putBoolean("KEEP_SOURCE_SMALL_VIDEO_FILE_AFTER_EXPORTED", keep);
        }
    }

    public int getCameraUploadMaxTime() {
        return BasicConfig.getInstance().isDebuggable() ? CommonPref.getInstance().getInt("pre_camera_record_upload_max_time", 20) : 20;
    }

    public void setCameraUploadMaxTime(int uploadMaxTime) {
        if (BasicConfig.getInstance().isDebuggable()) {
            CommonPref.getInstance().putInt("pre_camera_record_upload_max_time", uploadMaxTime);
        }
    }

    public int getMobileLiveBitRateMin() {
        return BasicConfig.getInstance().isDebuggable() ? CommonPref.getInstance().getInt("PRE_MOBILE_LIVE_BIT_RATE_MIN", 500) : 500;
    }

    public void setMobileLiveBitRateMin(int bitRateMin) {
        if (BasicConfig.getInstance().isDebuggable()) {
            CommonPref.getInstance().putInt("PRE_MOBILE_LIVE_BIT_RATE_MIN", bitRateMin);
        }
    }

    /**
     * This class only writes PRE_MOBILE_LIVE_BIT_RATE_MAX and has no reader for it. As with the
     * other setters, the value is dropped in release builds.
     */
    public void setMobileLiveBitRateMax(int bitRateMax) {
        if (BasicConfig.getInstance().isDebuggable()) {
            CommonPref.getInstance().putInt("PRE_MOBILE_LIVE_BIT_RATE_MAX", bitRateMax);
        }
    }

    public void setMobileLiveVideoEncoderType(VideoCodecType type) {
        if (BasicConfig.getInstance().isDebuggable()) {
            // Stores the constant's name rather than its ordinal, so reordering VideoCodecType
            // does not change what a saved value means. The type must be non-null in debuggable
            // builds because name() is called on it.
            CommonPref.getInstance().putString("PREF_VIDEO_ENCODER_TYPE", type.name());
        }
    }

    public void setMobileLiveRevolutionWidth(int width) {
        if (BasicConfig.getInstance().isDebuggable()) {
            CommonPref.getInstance().putInt("PRE_MOBILE_LIVE_REVOLUTION_WIDTH", width);
        }
    }

    public void setMobileLiveRevolutionHeight(int height) {
        if (BasicConfig.getInstance().isDebuggable()) {
            CommonPref.getInstance().putInt("PRE_MOBILE_LIVE_REVOLUTION_HEIGHT", height);
        }
    }

    @Override
    public int getMobileLiveFrameRate() {
        // When an anchor media core exists and reports video enabled, the frame rate is fixed at
        // 24 and any stored PRE_MOBILE_LIVE_FRAME_RATE is not consulted here. Otherwise the
        // inherited logic decides. A null core lookup also falls through to super.
        if (ICoreManagerBase.getCore(IMediaCoreForAnchor.class) != null &&
                ICoreManagerBase.getCore(IMediaCoreForAnchor.class).isVideoEnabled()) {
            return 24;
        } else {
            return super.getMobileLiveFrameRate();
        }
    }

    public void setMobileLiveFrameRate(int frameRate) {
        if (BasicConfig.getInstance().isDebuggable()) {
            CommonPref.getInstance().putInt("PRE_MOBILE_LIVE_FRAME_RATE", frameRate);
        }
    }

    public int getMobileLiveBeautyFilterTipsFrameRate() {
        return BasicConfig.getInstance().isDebuggable() ? CommonPref.getInstance().getInt("PRE_MOBILE_LIVE_BEAUTY_FILTER_TIPS_FRAME_RATE", 10) : 10;
    }

    public void setMobileLiveBeautyFilterTipsFrameRate(int frameRate) {
        if (BasicConfig.getInstance().isDebuggable()) {
            CommonPref.getInstance().putInt("PRE_MOBILE_LIVE_BEAUTY_FILTER_TIPS_FRAME_RATE", frameRate);
        }
    }

    @Override
    public int getMobileLiveVideoEncodePreset() {
        // Replaces the inherited preset with a debug-only preference that defaults to 1.
        return BasicConfig.getInstance().isDebuggable() ? CommonPref.getInstance().getInt("PRE_MOBILE_LIVE_VIDEO_ENCODE_PRESET", 1) : 1;
    }

    public void setMobileLiveVideoEncodePreset(int videoEncodePreset) {
        if (BasicConfig.getInstance().isDebuggable()) {
            CommonPref.getInstance().putInt("PRE_MOBILE_LIVE_VIDEO_ENCODE_PRESET", videoEncodePreset);
        }
    }

    public boolean getUploadVideoDNS() {
        return BasicConfig.getInstance().isDebuggable() ? CommonPref.getInstance().getBoolean("pre_upload_video_dns", true) : true;
    }

    public void setUploadVideoDNS(boolean dns) {
        if (BasicConfig.getInstance().isDebuggable()) {
            CommonPref.getInstance().putBoolean("pre_upload_video_dns", dns);
        }
    }

    public boolean getUploadVideoRetry() {
        return BasicConfig.getInstance().isDebuggable() ? CommonPref.getInstance().getBoolean("pre_upload_video_retry", true) : true;
    }

    public void setUploadVideoRetry(boolean retry) {
        if (BasicConfig.getInstance().isDebuggable()) {
            CommonPref.getInstance().putBoolean("pre_upload_video_retry", retry);
        }
    }

    public int getVideoUploadRetryCounts() {
        return BasicConfig.getInstance().isDebuggable() ? CommonPref.getInstance().getInt("pre_upload_video_retry_counts", 3) : 3;
    }

    public void setVideoUploadRetryCounts(int counts) {
        if (BasicConfig.getInstance().isDebuggable()) {
            CommonPref.getInstance().putInt("pre_upload_video_retry_counts", counts);
        }
    }

    public int getVideoUploadRetryInterval() {
        return BasicConfig.getInstance().isDebuggable() ? CommonPref.getInstance().getInt("pre_upload_video_retry_interval", 5) : 5;
    }

    public void setVideoUploadRetryInterval(int interval) {
        if (BasicConfig.getInstance().isDebuggable()) {
            CommonPref.getInstance().putInt("pre_upload_video_retry_interval", interval);
        }
    }

    public boolean getVideoCameraLimitedRequest() {
        return BasicConfig.getInstance().isDebuggable() ? CommonPref.getInstance().getBoolean("pre_video_camera_limited_request", false) : false;
    }

    public void setVideoCameraLimitedRequest(boolean limitedRequest) {
        if (BasicConfig.getInstance().isDebuggable()) {
            CommonPref.getInstance().putBoolean("pre_video_camera_limited_request", limitedRequest);
        }
    }
}
