/*
 * Records wall-clock durations by tag: startTiming stores a start time, and stopTiming removes it,
 * stores now minus start and logs the result. logAllTimings logs every stored duration again.
 */
package com.yy.minlib

import android.util.Log
import com.yy.mobile.util.log.MLog
import tv.athena.klog.api.KLog

/**
 * 统计时间，方便排查问题
 */
object CompletionTest {

    /**
     * Keeps only the latest duration per tag, so timing the same tag twice overwrites the first
     * value.
     */
    private val durations = mutableMapOf<String, Long>()

    private var startTimes= mutableMapOf<String, Long>()

    fun startTiming(tag: String){
        startTimes[tag] = System.currentTimeMillis()
    }

    fun stopTiming(tag: String){
        val now = System.currentTimeMillis()
        val startTime = startTimes.remove(tag)

        durations[tag] = now - (startTime ?: 0L)
        // Logs through MLog once KLog has an implementation, and through Android Log otherwise.
        if(KLog.getMLogImpl() != null){
            MLog.debug("CompletionTest", "$tag:${durations[tag]}")
        }else{
            Log.d("CompletionTest", "$tag:${durations[tag]}")
        }

    }

    fun logAllTimings(){
        for(tag in durations.keys){
            if(KLog.getMLogImpl() != null){
                MLog.debug("CompletionTest", "$tag:${durations[tag]}")
            }else{
                Log.d("CompletionTest", "$tag:${durations[tag]}")
            }

        }
    }

}
