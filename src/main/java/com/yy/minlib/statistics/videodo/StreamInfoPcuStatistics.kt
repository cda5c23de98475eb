/*
 * Builds each report from the current VideoPlayInfo plus the orientation and re-token read from
 * VideoDoReport, and sends it to HiidoSDK under one act with a type code: 1 run, 2 start, 3 stop,
 * 4 orientation. The heartbeat runs on a main-looper Handler and keeps rescheduling itself until
 * release() removes it.
 */
package com.yy.minlib.statistics.videodo

import android.os.Handler
import android.os.Looper
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.api.StatisContent
import com.yy.mobile.util.log.MLog
import tv.athena.live.api.entity.VideoPlayInfo

/**
 * One playing video stream's online (pcu) record: reports its start, a run heartbeat every
 * minute while it plays, orientation changes and its stop, as "videodo" statistic contents.
 */
class StreamInfoPcuStatistics(private var videoPlayInfo: VideoPlayInfo) {

    private val handler = Handler(Looper.getMainLooper())

    private val runTask = object : Runnable {
        override fun run() {
            report(TYPE_RUN)
            // Rescheduling from inside run makes the heartbeat repeat every 60 s with no further
            // calls.
            handler.postDelayed(this, RUN_INTERVAL_MS)
        }
    }

    fun setVideoPlayInfo(playInfo: VideoPlayInfo) {
        videoPlayInfo = playInfo
    }

    fun reportStartMediaVideo() = report(TYPE_START)

    fun onVideoRun() {
        // Removing the pending task first makes repeated calls restart the one-minute countdown
        // instead of stacking heartbeats; for example, calls at 0 s and 30 s give the first run
        // report at 90 s.
        handler.removeCallbacks(runTask)
        handler.postDelayed(runTask, RUN_INTERVAL_MS)
    }

    fun reportOrientationChange(status: Int) = report(TYPE_ORIENTATION, status)

    fun reportStopMediaVideo() = report(TYPE_STOP)

    fun release() {
        handler.removeCallbacks(runTask)
    }

    /**
     * Orientation defaults to the current screen orientation; reportOrientationChange passes the
     * new status instead.
     */
    private fun report(type: Int, orientation: Int = VideoDoReport.getInstance().getVideoDo().getScreenOrientation()) {
        val info = videoPlayInfo
        val content = StatisContent()
        content.put("type", type)
        content.put("uid", info.uid)
        content.put("appid", info.appId)
        content.put("micpos", info.micPos)
        content.put("coderate", info.codeRate)
        content.put("framerate", info.frameRate)
        content.put("orientation", orientation)
        content.put("retoken", VideoDoReport.getInstance().getVideoDo().getReToken())
        MLog.info(TAG, "report type: $type, uid: ${info.uid}")
        HiidoSDK.instance().reportStatisticContent(ACT, content)
    }

    override fun toString(): String = "StreamInfoPcuStatistics(uid=${videoPlayInfo.uid})"

    companion object {
        private const val TAG = "StreamInfoPcuStatistics"
        private const val ACT = "videodo"
        private const val TYPE_RUN = 1
        private const val TYPE_START = 2
        private const val TYPE_STOP = 3
        private const val TYPE_ORIENTATION = 4
        private const val RUN_INTERVAL_MS = 60_000L
    }
}
