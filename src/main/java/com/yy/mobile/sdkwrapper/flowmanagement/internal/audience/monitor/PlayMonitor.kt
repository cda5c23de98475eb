/*
 * Measures how long each uid takes to go from LOADING to PLAYING or STOP, and logs the cases that
 * run slow. dispatchStatus sends LOADING to addPlayInfo, which records a start time in monitorSet.
 * It sends PLAYING or STOP to removePlayInfo, which computes the elapsed time, logs it when it
 * exceeds a threshold and drops the entry. Entries are matched by uid alone.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.monitor

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo
import com.yy.mobile.util.log.MLog

object PlayMonitor {
    const val tag = "PlayMonitor"
    /**
     * The thresholds are in milliseconds. classifyDuration compares against them with a strict
     * greater-than.
     */
    const val lowThreshold = 3000
    const val mediumThreshold = 5000
    const val highThreshold = 7000
    /**
     * PlayStatObject equality uses only the uid, so the set holds at most one entry per uid. A
     * second LOADING for the same uid keeps the earlier start time, because HashSet.add does not
     * replace an equal element.
     */
    val monitorSet = hashSetOf<PlayStatObject>()
    var initialized = false

    private fun removePlayInfo(playInfo: VideoPlayInfo, playStatus: VideoPlayStatus) {
        // Finds the entry by a linear scan on uid. A PLAYING or STOP with no prior LOADING finds
        // nothing and only logs.
        val playStatObject = monitorSet.firstOrNull { it.uid == playInfo.uid }
        MLog.info(tag, "removePlayInfo called, playStatus:${playStatus}, playInfo: $playInfo, playStatObject: ${playStatObject}, monitorSet: $monitorSet")
        if (playStatObject != null) {
            // Example: an entry started 6000 ms ago gives a duration of 6000, which classifies as
            // "medium".
            val duration = System.currentTimeMillis() - playStatObject.startMillis
            classifyDuration(duration)?.let {
                // Reaching PLAYING late is labelled slow play. Reaching STOP late is labelled an
                // error.
                val tempStr = if (playStatus == VideoPlayStatus.PLAYING) "play slow" else "play error"
                MLog.info(tag, "mt===========$tempStr, level: $it, duration: $duration, info: $playStatObject")
            }
        }

        // The entry is removed whether or not it was slow enough to log.
        if (playStatObject != null) {
            monitorSet.remove(playStatObject)
        }
    }

    /**
     * Example: 7000 returns "medium" because it is not greater than 7000, and 3000 returns null.
     */
    private fun classifyDuration(duration: Long): String? {
        return when {
            duration > highThreshold -> {
                "high"
            }
            duration > mediumThreshold -> {
                "medium"
            }
            duration > lowThreshold -> {
                "low"
            }
            else -> {
                null
            }
        }
    }


    fun init() {
        MLog.info(tag, "init called")
        if (!initialized) {
            initialized = true
        }
    }

    private fun addPlayInfo(playInfo: VideoPlayInfo, playStatus: VideoPlayStatus) {
        val playStatObject = PlayStatObject(uid = playInfo.uid, startMillis = System.currentTimeMillis())
        monitorSet.add(playStatObject)
        MLog.info(tag, "addPlayInfo called, playStatus: $playStatus, playInfo: $playInfo, monitorSet: $monitorSet")
    }

    private fun dispatchStatus(playInfo: VideoPlayInfo, playStatus: VideoPlayStatus) {
        // Statuses other than these three leave monitorSet untouched.
        when (playStatus) {
            VideoPlayStatus.LOADING -> {
                addPlayInfo(playInfo, playStatus)
            }

            VideoPlayStatus.PLAYING -> {
                removePlayInfo(playInfo, playStatus)
            }

            VideoPlayStatus.STOP -> {
                removePlayInfo(playInfo, playStatus)
            }
            else -> {

            }
        }
    }
}
