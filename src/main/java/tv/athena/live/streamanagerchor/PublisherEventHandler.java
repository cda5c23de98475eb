/*
 * Callback contract for publishing events: audio and video start and state, encoder and resolution
 * changes, local video stats, stream and network quality, reconnects, lag, failures, kick-outs,
 * success and connection status.
 */
package tv.athena.live.streamanagerchor;

import tv.athena.live.streamanagerchor.bean.OnPublisherLag;
import tv.athena.live.streamanagerchor.bean.VideoEncoderType;
import tv.athena.live.streamanagerchor.bean.YLKLocalVideoStats;

public interface PublisherEventHandler {
    void onAudioStart(int audioStart);

    public void onAudioLevel(int volume, int vad);

    public void onVideoEncoderChanged(VideoEncoderType type);

    public void onLocalVideoStats(YLKLocalVideoStats stats);

    public void onVideoResolution(int width, int height);

    public void onVideoStateChanged(boolean enabled, int state, int errorCode);

    void onStreamStop(int audioStart);

    void onStreamQuality(int quality, int delay);

    void onNetworkStatus(int quality, int uploadQuality);

    public void onReconnect(int reason);

    public void onVideoStart(int videoStart);

    /**
     * Microphone calls this with the local uid from YLKLive as cid, and only when the local audio
     * state is 1.
     */
    void onFrameSent(long cid, int state);

    void onPublisherLag(OnPublisherLag publisherLag);

    void onPublishFailed(int code, int errCode, String errMsg);

    void onPublishMessage(int code, String errMsg);

    public void onKickedOut(int reason);

    public void onPublishSuccess(int level);

    void onConnectionStatus(int status);
}
