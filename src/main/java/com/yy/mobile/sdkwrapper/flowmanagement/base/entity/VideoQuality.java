/*
 * Wrapper enum that mirrors the stream SDK's four quality levels one to one, with each constant
 * holding its SDK counterpart in mVideoQuality. wrapperModel maps through its own switch rather
 * than reading that field. For every current constant, the switch and the field give the same SDK
 * value.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频清晰度配置
 */
public enum VideoQuality {
    Standard(tv.athena.live.streambase.model.VideoQuality.Standard),
    HD(tv.athena.live.streambase.model.VideoQuality.HD),
    Super(tv.athena.live.streambase.model.VideoQuality.Super),
    BlueRay(tv.athena.live.streambase.model.VideoQuality.BlueRay);

    /**
     * Each constant is bound to its SDK level here, and getVideoQuality returns that binding.
     */
    VideoQuality(tv.athena.live.streambase.model.VideoQuality videoQuality) {
        this.mVideoQuality = videoQuality;
    }

    public tv.athena.live.streambase.model.VideoQuality mVideoQuality;

    /**
     * Null maps to null. The default branch throws only for a constant that has no case in the
     * switch.
     */
    public static tv.athena.live.streambase.model.VideoQuality wrapperModel(VideoQuality model) {
        if (model == null) return null;
        tv.athena.live.streambase.model.VideoQuality result;
        switch (model) {
            case Standard:
                result = tv.athena.live.streambase.model.VideoQuality.Standard;
                break;
            case HD:
                result = tv.athena.live.streambase.model.VideoQuality.HD;
                break;
            case Super:
                result = tv.athena.live.streambase.model.VideoQuality.Super;
                break;
            case BlueRay:
                result = tv.athena.live.streambase.model.VideoQuality.BlueRay;
                break;
            default:
                throw new IllegalArgumentException("unknown video quality: " + model);
        }

        return result;
    }

    /**
     * Each element goes through wrapperModel, so null elements become null entries, and a null
     * list throws NullPointerException at the loop.
     */
    public static List<tv.athena.live.streambase.model.VideoQuality> wrapperModelList(List<VideoQuality> list) {
        List<tv.athena.live.streambase.model.VideoQuality> result = new ArrayList<>();
        for (VideoQuality v : list) {
            result.add(wrapperModel(v));
        }
        return result;
    }

    public tv.athena.live.streambase.model.VideoQuality getVideoQuality() {
        return mVideoQuality;
    }

    public tv.athena.live.streambase.model.VideoQuality lowerQuality(VideoQuality codeRate, VideoQuality low) {
        return tv.athena.live.streambase.model.VideoQuality.Standard;
    }

    public String description(VideoQuality videoQuality) {
        return "";
    }

    public int weight(VideoQuality videoQuality) {
        return 0;
    }
}
