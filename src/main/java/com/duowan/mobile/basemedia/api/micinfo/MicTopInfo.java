/*
 * Extends AudienceInfo with mic ranking fields: mic time, speaking and multi-mic flags, a naming
 * flag and a portrait URL. copyFrom copies these extra fields only when the source is also a
 * MicTopInfo.
 */
package com.duowan.mobile.basemedia.api.micinfo;

import com.duowan.mobile.basemedia.api.channel.audience.AudienceInfo;

/**
 * 连麦排行信息
 * 继承自AudienceInfo
 */
public class MicTopInfo extends AudienceInfo {
    /**
     * Sentinel values kept beside the time field.
     */
    public static final long TIME_UNKNOWN = -1;
    public static final long TIME_ABSENT = -2;

    //连麦时间
    public int time = 0;

    public boolean isSpeaking = false;
    //是否多人连麦
    public boolean isMultiMic = false;
    public boolean isActualTimeName = false;
    //头像地址
    public String portraitUrl;

    @Override
    public void copyFrom(AudienceInfo info) {
        // Base fields are always copied; when the source is a plain AudienceInfo, the fields below
        // keep their current values.
        super.copyFrom(info);
        if (info instanceof MicTopInfo) {
            MicTopInfo avatarInfo = (MicTopInfo) info;
            this.time = avatarInfo.time;
            this.isSpeaking = avatarInfo.isSpeaking;
            this.isMultiMic = avatarInfo.isMultiMic;
            this.isActualTimeName = avatarInfo.isActualTimeName;
            // subscribed is not declared here; it is inherited and copied only on the MicTopInfo
            // path.
            this.subscribed = avatarInfo.subscribed;
            this.portraitUrl = avatarInfo.portraitUrl;
        }
    }

    @Override
    public String toString() {
        // portraitUrl and subscribed are left out of this string.
        return "MicTopInfo { " + toBaseString() + " isSpeaking = " + isSpeaking + " time = " + time + " ismultiMic = " + isMultiMic + " is_actual_time_name = " + isActualTimeName + " }";
    }
}
