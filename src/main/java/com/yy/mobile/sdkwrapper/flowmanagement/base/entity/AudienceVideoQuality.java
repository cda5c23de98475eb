/*
 * Value object for one selectable video-quality level, converted to and from the stream SDK's
 * VideoGearInfo. Identity is the integer value alone: equals and hashCode ignore name, sequence,
 * code rate, source and the mock flag, so two entries with the same value count as one in sets and
 * list lookups. The predefined constants are mock entries built by the three-argument constructor,
 * while entries from fromGearInfo carry sequence and code rate and have isMock false.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import tv.athena.live.streamaudience.model.VideoGearInfo;
import tv.athena.util.FP;

public class AudienceVideoQuality {

    public static final String TAG = "AudienceVideoQuality";

    public static final AudienceVideoQuality STANDARD = new AudienceVideoQuality(1, "标清", true);
    public static final AudienceVideoQuality HIGH_DEFINITION = new AudienceVideoQuality(2, "高清", true);
    public static final AudienceVideoQuality SUPER_DEFINITION = new AudienceVideoQuality(3, "超清", true);
    public static final AudienceVideoQuality BLUE_RAY = new AudienceVideoQuality(4, "蓝光", true);
    /**
     * Shares value 4 with BLUE_RAY, so the two constants are equal and hash alike despite their
     * different names.
     */
    public static final AudienceVideoQuality BLUE_RAY_4M = new AudienceVideoQuality(4, "蓝光4M", true);

    public int value;
    public String name;
    public int sequence;
    /**
     * 码率
     */
    public int codeRate;
    public int source;
    /**
     * 是否是模拟数据
     */
    public boolean isMock = false;

    /**
     * Leaves sequence, codeRate and source at 0, so only value and name are meaningful for entries
     * built this way.
     */
    public AudienceVideoQuality(int value, String name, boolean isMock) {
        this.value = value;
        this.name = name;
        this.isMock = isMock;
    }

    public AudienceVideoQuality(int value, String name, int sequence, int codeRate) {
        this.value = value;
        this.name = name;
        this.sequence = sequence;
        this.codeRate = codeRate;
    }

    /**
     * Copies gear, name, seq and codeRate. Source stays 0 and isMock stays false, and toGearInfo
     * likewise drops source and the mock flag on the way back.
     */
    public static AudienceVideoQuality fromGearInfo(VideoGearInfo videoGearInfo) {
        return new AudienceVideoQuality(videoGearInfo.gear, videoGearInfo.name, videoGearInfo.seq, videoGearInfo.codeRate);
    }

    public VideoGearInfo toGearInfo() {
        return new VideoGearInfo(value, name, sequence, codeRate);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getCodeRate() {
        return codeRate;
    }

    public void setCodeRate(int codeRate) {
        this.codeRate = codeRate;
    }

    public void setMock(boolean mock) {
        isMock = mock;
    }

    public boolean isMock() {
        return isMock;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || AudienceVideoQuality.class != o.getClass()) return false;
        AudienceVideoQuality that = (AudienceVideoQuality) o;
        return value == that.value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return "AudienceVideoQuality{" +
                "value=" + value +
                ", name='" + name + '\'' +
                ", sequence=" + sequence +
                ", codeRate=" + codeRate +
                ", source=" + source +
                ", isMock=" + isMock +
                '}';
    }

    /**
     * A null input yields an empty mutable list rather than null. A null element inside the list
     * would fail in fromGearInfo.
     */
    public static List<AudienceVideoQuality> fromGearInfoList(@Nullable List<VideoGearInfo> videoQualityList) {
        List<AudienceVideoQuality> list = new ArrayList<>();
        if (videoQualityList != null) {
            for (VideoGearInfo info : videoQualityList) {
                list.add(fromGearInfo(info));
            }
        }
        return list;
    }

    /**
     * 名称超过两个字符时截断为两个字符
     */
    public String getShortName() {
        // Shortens the stored field itself, not a copy. A name such as 蓝光4M becomes 蓝光, and from
        // then on getName and toString also return the two-character form.
        if(FP.size(name)>2){
            MLog.warn(TAG,"video quality name is longer than 2 chars: %s",name);
            name = name.substring(0,2);
        }
        return name;
    }
}
