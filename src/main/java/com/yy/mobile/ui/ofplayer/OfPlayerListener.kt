package com.yy.mobile.ui.ofplayer

/**
 * onProgress is the only callback with a default empty body, so implementers may skip it.
 */
interface OfPlayerListener {
    /**
     * 开始播放
     */
    fun onStarted()

    /**
     * 播放进度
     * @param progress 当前播放进度
     */
    fun onProgress(progress: Long) {}

    /**
     * 播放完成
     */
    fun onFinished()

    /**
     * 播放错误
     */
    fun onPlayed(error: Int)
}
