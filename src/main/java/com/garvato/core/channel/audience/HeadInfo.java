/*
 * Adds header fields to the audience record: a title, an online count, mic flags, a guest-limit
 * flag and a seat index, all public and mutable.
 */
package com.garvato.core.channel.audience;

import com.duowan.mobile.basemedia.api.channel.audience.AudienceInfo;

public class HeadInfo extends AudienceInfo{

    /**
     * Sets nothing, so title starts null, onLine and seatIndex start at zero, and each flag starts
     * false until assigned.
     */
    public HeadInfo() {
    }

    public String title;

    // 在线人数
    public long onLine;

    public boolean isDisableMic;
    public boolean isControlMicMic;

    // 该艺人是否是游客不能组麦等等
    public boolean isGuestLimited;

    public int seatIndex;

    @Override
    public String toString() {
        // The text omits seatIndex.
        return "HeadInfo{" +
                " title = " + title +
                " onLine = " + onLine +
                " isDisableMic = " + isDisableMic +
                " isControlMicMic = " + isControlMicMic +
                " isGuestLimited = " + isGuestLimited +
                "}";
    }
}
