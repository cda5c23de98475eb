/*
 * Declares the short video playback contract for a live room: a caller checks whether a channel
 * has video for a container, then drives playback with pause, resume, audio and stop calls.
 * Meanwhile, registered VideoListener objects receive start, position and completion callbacks.
 * stopShortVideo takes one of the END_TYPE codes and defaults to the other case.
 */
package com.yy.minlib.shortvideo.api

import android.view.ViewGroup
import tv.athena.live.player.ScreenShotCallback

/**
 * @Description: 直播对外能力
 */
interface IVideoLiveService {

    /**
     * 视频是否播放中
     */
    fun isShortVideoShowing(): Boolean

    /**
     * 检查 当前频道是否有视频
     */
    fun checkShowShortVideo(container: ViewGroup, sid: Long)

    /**
     * 用于监听player内部对应生命周期的事件监听
     */
    fun addVideoListener(listener: VideoListener)

    fun removeVideoListener(listener: VideoListener)

    /**
     * 控制器加载完成时调用
     */
    fun onControllerLoad()

    /**
     * 开启/关闭短视频声音
     */
    fun enableAudio(enable: Boolean)

    /**
     * 暂停播放
     */
    fun pausePlay()

    /**
     * 继续播放
     */
    fun resumePlay()

    /**
     * 停止播放短视频
     */
    fun stopShortVideo(endType: Int = endTypeOther)

    /**
     * 设置视频容器
     */
    fun setVideoContainer(container: ViewGroup)

    /**
     * 获取视频截图
     */
    fun getVideoScreenShot(callback: ScreenShotCallback)

    interface VideoListener {
        /**
         * 开始播放
         */
        fun onPlayerPlayStart(duration: Long)

        /**
         * 播放完成
         */
        fun onPlayerPlayCompletion()

        /**
         * 播放时间回调
         */
        fun onPlayerPlayPositionUpdate(position: Long)
    }

    companion object {
        const val END_TYPE_CLICK_SKIP = 1          //点击跳过
        const val END_TYPE_AUTO_COMPLETION = 2     //播放结束
        const val END_TYPE_OTHER = 3               //其它状况，默认状况

        /**
         * camelCase aliases with the same values 1, 2 and 3; the stopShortVideo default refers to
         * endTypeOther, so both names must stay equal.
         */
        const val endTypeClickSkip = END_TYPE_CLICK_SKIP
        const val endTypeAutoCompletion = END_TYPE_AUTO_COMPLETION
        const val endTypeOther = END_TYPE_OTHER
    }
}
