/*
 * Keeps two independent on/off switches for audience video, named V1 and V2, in one shared
 * instance. Both start true, and each setter overwrites one switch. Each reset puts one switch
 * back to true, and each getter logs the value it returns.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoenable;

import com.yy.mobile.util.log.MLog;

public class AudienceVideoEnableManager {

    public static final String TAG = "AudienceVideoEnableManager";

    public static AudienceVideoEnableManager getInstance() {
        return Holder.getInstance();
    }

    private static class Holder {
        public static final AudienceVideoEnableManager INSTANCE = new AudienceVideoEnableManager();

        public Holder() {
        }

        public static AudienceVideoEnableManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Public fields: writing them directly skips the log lines that the setters and getters add.
     */
    public boolean v1Enabled = true;
    public boolean v2Enabled = true;

    private AudienceVideoEnableManager() {
    }

    public boolean isV1Enabled() {
        MLog.infoTagged(TAG, "V1 isVideoEnable: %b", v1Enabled);
        return v1Enabled;
    }

    public boolean isV2Enabled() {
        MLog.infoTagged(TAG, "V2 isVideoEnable: %b", v2Enabled);
        return v2Enabled;
    }

    public void setV1Enabled(boolean isVideoEnable) {
        MLog.info(TAG, "V1 setVideoEnable called with: isVideoEnable = [" + isVideoEnable + "]");
        v1Enabled = isVideoEnable;
    }

    public void setV2Enabled(boolean isVideoEnable) {
        MLog.info(TAG, "V2 setVideoEnable called with: isVideoEnable = [" + isVideoEnable + "]");
        v2Enabled = isVideoEnable;
    }

    /**
     * resetV1 leaves v2Enabled untouched. For example, after setV1Enabled(false) and
     * setV2Enabled(false), resetV1 makes isV1Enabled return true while isV2Enabled still returns
     * false.
     */
    public void resetV1() {
        MLog.info(TAG, "V1 reset called");
        v1Enabled = true;
    }

    public void resetV2() {
        MLog.info(TAG, "V2 reset called");
        v2Enabled = true;
    }


}
