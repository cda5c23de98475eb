/*
 * Collects diagnostic strings about current playback: audio, decode and encode figures, bit and
 * frame rates, network, CDN and line details, and the set of video streams. Every field is public
 * and mutable, so producers write fields directly and consumers read or print them. Fields
 * initialised to an empty string print as '' in toString, while the uninitialised ones print null
 * until set.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

import java.util.LinkedHashSet;
import java.util.Set;

public class VideoDebugInfo {

    public String audioType;
    public String audioRate;
    public String extra;
    public String descGearInfo = "";
    public String decode265Enable = "";
    public String flvP2pEnableInfo = "";
    public String flvHttpStatusInfo = "";
    public String cdnPlayInfo = "";
    public String cdnPlayInfoV2 = "";
    public String smallDecodeInfo;
    public String smallDecodeInfoExtra;
    public String smallP2pInfo;
    public String smallP2pInfoV2;
    public String smallIpInfo;
    public String smallIpInfoExtra;
    public String smallFrameRate;
    public String smallDecodeSize;
    public String flvFinishInfo;
    public String videoLinkInfo = "";
    public String thunderIpInfo;
    public String smallDecodeBitRate;
    public String videoCount;
    public String fastLineInfo;
    public String decodeVideoResolution = "";
    public String encodeVideoResolution = "";
    /**
     * A LinkedHashSet keeps insertion order and drops duplicate entries. The set is created once
     * per instance and is filled in place.
     */
    public Set<String> videoStreamList = new LinkedHashSet<>();
    public String rttInMs = "";
    public String encodeBitRate = "";
    public String selectedBitRate = "";
    public String decodeBitRate = "";
    public String decodeFrameRate = "";
    public String audienceCodeRateRange = "";
    public String videoSpeedDuration = "";
    public String decodeType = "";
    public String encodeType = "";
    public String bitRateList = "";
    public String multiVideoInfo = "";
    public String playStatusInfo = "";
    public String playFailErrorCode;
    public String audioBitRate = "";

    /**
     * The output leaves out smallDecodeInfoExtra, smallIpInfoExtra, smallFrameRate,
     * smallDecodeSize and flvFinishInfo. A newly added field appears in logs only if it is also
     * appended here.
     */
    @Override
    public String toString() {
        return "VideoDebugInfo{" +
                "decodeVideoResolution='" + decodeVideoResolution + '\'' +
                ", encodeVideoResolution='" + encodeVideoResolution + '\'' +
                ", videoStreamList=" + videoStreamList +
                ", rttInMs='" + rttInMs + '\'' +
                ", encodeBitRate='" + encodeBitRate + '\'' +
                ", selectedBitRate='" + selectedBitRate + '\'' +
                ", decodeBitRate='" + decodeBitRate + '\'' +
                ", decodeFrameRate='" + decodeFrameRate + '\'' +
                ", decodeType='" + decodeType + '\'' +
                ", encodeType='" + encodeType + '\'' +
                ", bitRateList='" + bitRateList + '\'' +
                ", multiVideoInfo='" + multiVideoInfo + '\'' +
                ", playStatusInfo='" + playStatusInfo + '\'' +
                ", audienceCodeRateRange='" + audienceCodeRateRange + '\'' +
                ", videoSpeedDuration='" + videoSpeedDuration + '\'' +
                ", descGearInfo='" + descGearInfo + '\'' +
                ", decode265Enable='" + decode265Enable + '\'' +
                ", videoLinkInfo='" + videoLinkInfo + '\'' +
                ", flvP2pEnableInfo='" + flvP2pEnableInfo + '\'' +
                ", flvHttpStatusInfo='" + flvHttpStatusInfo + '\'' +
                ", cdnPlayInfo='" + cdnPlayInfo + '\'' +
                ", cdnPlayInfoV2='" + cdnPlayInfoV2 + '\'' +
                ", videoCount='" + videoCount + '\'' +
                ", audioBitRate='" + audioBitRate + '\'' +
                ", extra='" + extra + '\'' +
                ", fastLineInfo='" + fastLineInfo + '\'' +
                ", playFailErrorCode='" + playFailErrorCode + '\'' +
                ", audioType='" + audioType + '\'' +
                ", audioRate='" + audioRate + '\'' +
                ", smallDecodeBitRate='" + smallDecodeBitRate + '\'' +
                ", smallDecodeInfo='" + smallDecodeInfo + '\'' +
                ", smallP2pInfo='" + smallP2pInfo + '\'' +
                ", smallIpInfo='" + smallIpInfo + '\'' +
                ", smallP2pInfoV2='" + smallP2pInfoV2 + '\'' +
                ", thunderIpInfo='" + thunderIpInfo + '\'' +
                '}';
    }
}
