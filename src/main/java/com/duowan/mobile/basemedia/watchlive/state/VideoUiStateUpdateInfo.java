/*
 * Carries one video-area UI request: a state plus an optional description or mic card. Value
 * equality lets the controller skip an async update identical to the last applied one.
 */
package com.duowan.mobile.basemedia.watchlive.state;

import com.duowan.mobile.basemedia.watchlive.miccard.MicCardInfo;
import com.yy.mobile.util.exception.ExceptionUtil;

/**
 * 封装修改视频区ui所需要的参数
 *
 */
public class VideoUiStateUpdateInfo {
    public static final String TAG = "VideoUiStateUpdateInfo";
    // 需要修改的视频区状态
    public VideoUiState state;
    // ui 描述
    public VideoUiDescription description;
    // 麦上展示的卡片
    public MicCardInfo micCardInfo;

    public VideoUiStateUpdateInfo(final VideoUiState state) {
        // A null state is replaced by NOTHING and reported, so getState never returns null for
        // objects built here.
        if (state == null) {
            this.state = VideoUiState.NOTHING;
            ExceptionUtil.throwOrWriteLog(TAG, "videoUiState can not be null");
        } else {
            this.state = state;
        }
    }

    public void setDescription(VideoUiDescription description) {
        this.description = description;
    }

    public VideoUiDescription getDescription() {
        return description;
    }

    public VideoUiState getState() {
        return state;
    }

    @Override
    public boolean equals(Object o) {
        // Equal when the class matches, the state is the same constant and description and
        // micCardInfo are both null or equal. hashCode mixes the same three fields, so the two
        // stay consistent.
        if (this == o) return true;
        if (o == null || VideoUiStateUpdateInfo.class != o.getClass()) return false;
        VideoUiStateUpdateInfo info = (VideoUiStateUpdateInfo) o;
        if (state != info.state) return false;
        if (description != null ? !description.equals(info.description) : info.description != null)
            return false;
        return micCardInfo != null ? micCardInfo.equals(info.micCardInfo) : info.micCardInfo == null;
    }

    @Override
    public int hashCode() {
        int result;
        result = (state != null ? state.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (micCardInfo != null ? micCardInfo.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Only the payload that matches the state is appended. For example, MIC_CARD prints as the
        // state name, a colon and the card, and other states print the name alone.
        String txt = String.valueOf(state);
        if(VideoUiState.MIC_CARD.equals(state)){
            txt+= ":" + micCardInfo;
        }else if(VideoUiState.DESCRIPTION.equals(state)){
            txt+= ":" + description;
        }
        return txt;
    }

    public MicCardInfo getMicCardInfo() {
        return micCardInfo;
    }

    public void setMicCardInfo(MicCardInfo micCardInfo) {
        this.micCardInfo = micCardInfo;
    }
}
