/*
 * Collects the publishing-side events in one interface. These cover publish start, stop, success
 * and failure per stream type, auth results, encoder type and resolution, loss rates, lag, errors
 * and warnings, and bytes sent. They also cover state changes of the stream, camera, microphone,
 * audio, video, network and connection.
 */
package tv.athena.live.api.stream

import tv.athena.live.streamanagerchor.bean.OnPublisherLag
import tv.athena.live.streamanagerchor.bean.VideoEncoderType
import tv.athena.live.streamanagerchor.bean.YLKLocalVideoStats

/**
 * Publisher events for live-kit users; each does nothing unless overridden.
 */
interface PublisherEventHandlerEx {
    /**
     * Several hooks take nullable values (stats, lag, encoder type, messages), so an override must
     * handle null.
     */
    fun onLocalVideoStats(stats: YLKLocalVideoStats?) {
    }

    fun onFirstLocalVideoFrameSent(elapsed: Int) {
    }

    fun onVideoEncodeResolution(width: Int, height: Int) {
    }

    fun onAudioCaptureErrorEvent(uid: Long, errorType: Int) {
    }

    fun onFirstLocalAudioFrameSent(elapsed: Int) {
    }

    fun onSeiSendFail(failCode: Int) {
    }

    fun onVideoUploadRateEvent(bitrate: Int, frameRate: Int) {
    }

    fun onVideoEncodeType(type: VideoEncoderType?) {
    }

    fun onPublishSuccess(streamType: Int) {
    }

    fun onPublishFailed(streamType: Int, code: Int, message: String?) {
    }

    fun onConnectionStatus(status: Int) {
    }

    fun onStartPublish(streamType: Int) {
    }

    fun onStopPublish(streamType: Int) {
    }

    fun onPublishSdkAuthResult(result: Int) {
    }

    fun onPublishAuthFailed(isPublish: Boolean, bizAuthStreamType: Int, bizAuthResult: Int) {
    }

    /**
     * The upload and download loss hooks both carry a lastmileDelay alongside the loss rate.
     */
    fun onVideoUploadPackageLossRate(txPacketLossRate: Int, lastmileDelay: Int) {
    }

    fun onVideoDownloadPackageLossRate(rxPacketLossRate: Int, lastmileDelay: Int) {
    }

    /**
     * Lag comes through two separate hooks that take the same OnPublisherLag, this one and
     * onPublisherLag; overriding one does not cover the other.
     */
    fun onPublishLagNotify(lag: OnPublisherLag?) {
    }

    fun onPublishAudioParams(thunderProfile: Int, params: String?) {
    }

    fun onPublisherError(code: Int, subCode: Int, msg: String?) {
    }

    fun onPublisherWarning(code: Int, msg: String?) {
    }

    fun onSendBytes(bytes: Long, count: Int) {
    }

    fun onPublisherLag(lag: OnPublisherLag?) {
    }

    /**
     * Encoder type likewise has two hooks, onVideoEncodeType and this one.
     */
    fun onVideoEncoderTypeChange(type: VideoEncoderType?) {
    }

    fun onPublishStateChange(changed: Boolean, oldState: Int, newState: Int) {
    }

    fun onPublishQuality(quality: Int, mediaType: Int) {
    }

    fun onVideoStateChange(err: Int) {
    }

    fun onAudioStateChange(err: Int, reserve: Int) {
    }

    fun onNetworkQualityChange(quality: Int) {
    }

    fun onVideoSizeChange(width: Int, height: Int) {
    }

    fun onStreamStateChange(state: Int) {
    }

    fun onAudioSizeChange(width: Int, height: Int) {
    }

    fun onEncodeBitrateChange(newBitrate: Int) {
    }

    fun onCameraStateChange(state: Int) {
    }

    fun onMicStateChange(state: Int) {
    }
}
