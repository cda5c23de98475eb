package tv.athena.live.streamaudience.audience

/**
 * 视频流信息回调
 */
interface IVideoInfoCallback {
    /**
     * 视频流播放时间戳回调
     * @streamId 视频流ID
     * @currentTime 当前播放时间戳
     */
    fun onVideoTimeUpdate(streamId: String, currentTime: Long)

    /**
     * 视频分辨率回调
     * @streamId 视频流ID
     * @width 视频宽度
     * @height 视频高度
     */
    fun onVideoInfo(streamId: String, width: Int, height: Int)
}
