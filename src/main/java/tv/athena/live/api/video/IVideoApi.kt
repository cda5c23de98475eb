package tv.athena.live.api.video

import android.graphics.Bitmap
import tv.athena.live.player.ScreenShotCallback
import tv.athena.live.streamaudience.model.VideoGearInfo

/**
 * Player-side video controls. videoLine takes the VideoConstant LINE_TYPE_* values. The
 * three-argument switchQuality uses https; the four-argument one lets the caller choose it.
 * getVideoScreenShot without a callback returns the Bitmap directly and may return null; the
 * callback form reports the image and a success flag instead. The default seatIndex of -1 applies
 * only to the single-argument form.
 */
interface IVideoApi {

    /**
     * Setting default video line for player.
     *
     * @param videoLine 线路 {@link tv.athena.live.videoproxy.VideoConstant.LINE_TYPE_DEFAULT}
     *             {@link tv.athena.live.videoproxy.VideoConstant.LINE_TYPE_AB} {@link tv.athena.live.videoproxy.VideoConstant.LINE_TYPE_CDN}
     */
    fun setDefaultVideoLine(videoLine: Int)

    /**
     * Setting default video quality for player.
     *
     * @param quality [VideoGearInfo.gear] 基础档位
     * e.g. 流畅、标清、高清、超清、蓝光、原画 [VideoGearInfo].
     */
    fun setDefaultVideoQuality(quality: VideoGearInfo?)

    /**
     * Setting video decode type for player.
     *
     * @param decodeType 0: 软解优先; 1: 硬解优先
     */
    fun setDecodeType(decodeType: Int)


    /**
     * Enable to get video from CDN
     * @param enable true for enable, false to disabled.
     */
    fun enableCdnLocalDns(enable: Boolean)

    /**
     * Switching the video clarity line.
     * 切换档位，默认使用 https
     * @param quality 清晰度档位
     * e.g. 流畅、标清、高清、超清、蓝光、原画 [VideoGearInfo].
     * @param videoLine 线路 {@link tv.athena.live.videoproxy.VideoConstant.LINE_TYPE_DEFAULT}
     *             {@link tv.athena.live.videoproxy.VideoConstant.LINE_TYPE_AB} {@link tv.athena.live.videoproxy.VideoConstant.LINE_TYPE_CDN}
     * @param source 码流组
     */
    fun switchQuality(quality: VideoGearInfo?, videoLine: Int, source: Int)

    /**
     * Switching the video clarity line.

     * 切换档位，默认使用 https
     * @param quality 清晰度档位
     * e.g. 流畅、标清、高清、超清、蓝光、原画 [VideoGearInfo].
     * @param videoLine 线路 {@link tv.athena.live.videoproxy.VideoConstant.LINE_TYPE_DEFAULT}
     *             {@link tv.athena.live.videoproxy.VideoConstant.LINE_TYPE_AB} {@link tv.athena.live.videoproxy.VideoConstant.LINE_TYPE_CDN}
     * @param source 码流组
     * @param useHttps 是否使用 https
     */
    fun switchQuality(quality: VideoGearInfo?, videoLine: Int, source: Int, useHttps: Boolean)

    /**
     * Enabling fast access to QUIC. (Super Plugin affect).
     *
     * @param enable true for enable, false to disabled.
     */
    fun enableFastAccess(enable: Boolean)

    /**
     * Enable the playback of videos, default is true
     *
     * @param enable 是否解码播放
     */
    fun enableVideo(enable: Boolean)

    /**
     * 获取截图
     * @param seatIndex 视频位置索引，默认 -1
     */
    fun getVideoScreenShot(seatIndex: Int = -1): Bitmap?

    /**
     * 获取截图
     *
     * @param seatIndex 视频位置索引
     * @param screenShotCallback 返回图像和成功失败的标志
     */
    fun getVideoScreenShot(seatIndex: Int, screenShotCallback: ScreenShotCallback?)

    /**
     * 设置流组切换策略
     *
     * @param strategy 0: 视频大小最接近不大于；1: 最接近；2：默认
     */
    fun setQualitySwitchStrategy(strategy: Int)
}
