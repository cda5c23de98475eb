/*
 * Gives each publisher callback listed here an empty body. A subclass then overrides only the
 * events it needs, and the rest are dropped without effect.
 */
package com.yy.mobile.basicliveapi.internal;

import tv.athena.live.api.stream.DefaultPublisherEventHandlerEx;
import tv.athena.live.streamanagerchor.bean.OnPublisherLag;
import tv.athena.live.streamanagerchor.bean.VideoEncoderType;
import tv.athena.live.streamanagerchor.bean.YLKLocalVideoStats;

public class DefaultPublisherEventHandler extends DefaultPublisherEventHandlerEx {

    /**
     * Public constant, so other code can share this class's log tag.
     */
    public static final String TAG = "DefaultPublisherEventHandler";

    @Override
    public void onVideoEncoderTypeChange(VideoEncoderType videoEncoderType) {

    }

    @Override
    public void onStartPublish(int res) {
    }

    @Override
    public void onStopPublish(int res) {
    }

    @Override
    public void onAudioCaptureErrorEvent(long uid, int type) {
    }

    @Override
    public void onPublisherLag(OnPublisherLag timeoutStats) {
    }

    @Override
    public void onPublisherWarning(int error, String msg) {
    }

    @Override
    public void onPublisherError(int type, int uid, String deviceId) {
    }

    @Override
    public void onAudioStateChange(int type, int state) {
    }

    @Override
    public void onPublishQuality(int type, int state) {
    }

    @Override
    public void onPublishStateChange(boolean tag, int reason, int uid) {
    }

    @Override
    public void onLocalVideoStats(YLKLocalVideoStats ylkLocalVideoStats) {
    }

    @Override
    public void onStreamStateChange(int type) {
    }

    @Override
    public void onVideoStateChange(int type) {
    }

    @Override
    public void onVideoSizeChange(int width, int height) {
    }

    @Override
    public void onNetworkQualityChange(int option) {
    }

    @Override
    public void onAudioSizeChange(int width, int height) {
    }

    @Override
    public void onEncodeBitrateChange(int option) {
    }

    @Override
    public void onCameraStateChange(int option) {
    }

    @Override
    public void onMicStateChange(int option) {
    }
}
