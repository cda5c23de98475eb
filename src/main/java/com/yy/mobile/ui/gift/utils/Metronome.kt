/*
 * Measures frame rate by registering itself as a Choreographer frame callback that re-posts on
 * every frame. start posts the first callback. doFrame counts frames until more than
 * sampleIntervalMillis has passed, then computes fps and passes it to every added Audience. stop
 * resets the counters and removes the callback, so the next start opens a fresh sample.
 */
package com.yy.mobile.ui.gift.utils

import android.view.Choreographer
import com.yy.mobile.util.log.MLog
import java.util.concurrent.TimeUnit

/**
 * 测量帧率
 * */
 public class Metronome : Choreographer.FrameCallback {
    val TAG = "Metronome"
    private val choreographer = Choreographer.getInstance()

    //观察者们
    private val audiences = mutableListOf<Audience>()

    /**
     * 本次采样开始时的帧时间，单位毫秒
     */
    var lastFrameTime = 0L

    /**
     * 在 sampleInterval 时间内所有的帧计数值
     */
    var frameCount = 0

    /**
     * 测量帧率的间隔时间
     */
    private var sampleIntervalMillis = 500

    /**
     * 每次帧信号均会被该方法接收到
     *
     * @param frameTimeNanos 单位是纳秒，是系统启动后的时间，并不是 System.currentTimeMillis
     */
    override fun doFrame(frameTimeNanos: Long) {
        val currentFrameTime = TimeUnit.NANOSECONDS.toMillis(frameTimeNanos)
        // A lastFrameTime of 0 means no sample is open, so the first frame after start or stop
        // only records a baseline.
        if (lastFrameTime > 0) {
            val timeSpan = currentFrameTime - lastFrameTime

            MLog.info(TAG, "timeSpan:$timeSpan")
            frameCount++

            if (timeSpan > sampleIntervalMillis) {
                // For example, 31 frames over 510 ms gives 31*1000/510, about 60.8 fps.
                val fps = (frameCount * 1000).toDouble() / timeSpan
                lastFrameTime = currentFrameTime
                frameCount = 0
                for (audience in audiences) {
                    audience.onFpsMeasured(fps)
                }
            }
        } else {
            lastFrameTime = currentFrameTime
        }

        // Re-posting keeps the measurement running on each frame until stop removes the callback.
        choreographer.postFrameCallback(this) //监听下一帧
    }

    public fun start() {
        choreographer.postFrameCallback(this)
    }

    public fun stop() {
        // Clearing the baseline keeps the next sample from spanning the time the metronome was
        // stopped.
        lastFrameTime = 0L
        frameCount = 0
        choreographer.removeFrameCallback(this)
    }

    /**
     * @param audience 帧率测量的结果会回调给Audience
     */
    public fun addAudience(audience: Audience) {
        audiences.add(audience)
    }

    /**
     * @param intervalMillis 每intervalMillis测量一个帧率
     */
    public fun setSampleIntervalMillis(intervalMillis: Int) {
        sampleIntervalMillis = intervalMillis
    }
}
