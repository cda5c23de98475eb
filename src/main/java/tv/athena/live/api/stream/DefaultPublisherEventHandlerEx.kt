package tv.athena.live.api.stream

import tv.athena.live.streamanagerchor.bean.OnPublisherLag
import tv.athena.live.streamanagerchor.bean.VideoEncoderType
import tv.athena.live.streamanagerchor.bean.YLKLocalVideoStats

/**
 * Description
 * onMicStateChange(state: Int) 麦克风开启关闭的通知
 * onCameraStateChange(state:Int) 近端摄像头状态的变量通知
 * onEncodeBitrateChange(newBitrate: Int) 视频编码带宽变化通知
 * onAudioSizeChange(width: Int, height: Int) 音频大小变化通知
 * onStreamStateChange(state: Int) 音视频流状态变化通知
 * onVideoSizeChange(width: Int, height: Int) 视频宽高发生变化通知
 * onNetworkQualityChange(quality: Int) 当前推流的网络质量评级
 * onAudioStateChange(err: Int, reserve: Int) 音频发生异常或已恢复正常
 * onVideoStateChange(err: Int) 视频发生异常或已恢复正常
 * @see [VideoEncoderType]
 *  onVideoEncoderTypeChange(type: VideoEncoderType)  视频编码器类型变更事件
 * @see [YLKLocalVideoStats]
 * onLocalVideoStats(stats: YLKLocalVideoStats) 本地视频数据统计事件
 * @see [OnPublisherLag]
 * onPublisherLag(lag: OnPublisherLag) 推流断连事件
 * onPublisherError() 推流器错误事件
 */
abstract class DefaultPublisherEventHandlerEx : PublisherEventHandlerEx {

    /**
     * The class is abstract, yet every member has an empty, still-open body. A subclass, even an
     * anonymous object, overrides only the events it needs, and the rest are dropped.
     */
    override fun onPublisherError(code: Int, subCode: Int, msg: String?) {
    }

    override fun onPublisherWarning(code: Int, msg: String?) {
    }

    override fun onSendBytes(bytes: Long, count: Int) {
    }

    /**
     * Null lag, encoder type or stats reaches an empty body here, so it never throws.
     */
    override fun onPublisherLag(lag: OnPublisherLag?) {
    }

    override fun onVideoEncoderTypeChange(type: VideoEncoderType?) {
    }

    override fun onLocalVideoStats(stats: YLKLocalVideoStats?) {
    }

    override fun onPublishStateChange(changed: Boolean, oldState: Int, newState: Int) {
    }

    override fun onPublishQuality(quality: Int, mediaType: Int) {
    }

    override fun onVideoStateChange(err: Int) {
    }

    override fun onAudioStateChange(err: Int, reserve: Int) {
    }

    override fun onNetworkQualityChange(quality: Int) {
    }

    override fun onVideoSizeChange(width: Int, height: Int) {
    }

    override fun onStreamStateChange(state: Int) {
    }

    override fun onAudioSizeChange(width: Int, height: Int) {
    }

    override fun onEncodeBitrateChange(newBitrate: Int) {
    }

    override fun onCameraStateChange(state: Int) {
    }

    override fun onMicStateChange(state: Int) {
    }

    /**
     * Start and stop receive the stream type but do nothing with it by default.
     */
    override fun onStartPublish(streamType: Int) {
    }

    override fun onStopPublish(streamType: Int) {
    }
}
