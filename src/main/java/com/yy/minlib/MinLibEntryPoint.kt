/*
 * Starts the library for one of two host flavours chosen by HostId: initForYy acts only when the
 * host id is not "1", and initForUnion only when it is. So for a given host id, at most one of
 * them reaches doInit. startReports separately starts the reporting components, once.
 */
package com.yy.minlib

import android.app.Application
import android.content.Context
import com.yy.minlib.ath.AthInit
import com.yy.minlib.statistics.AudienceVideoProcessStat
import com.yy.minlib.statistics.chndo.ChnDoReport
import com.yy.minlib.statistics.game.GameCdpsManager
import com.yy.minlib.statistics.videodo.VideoDoReport
import com.yy.mobile.baseapi.HostId
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ycloud.channelapi.HiidoActivityHelper

object MinLibEntryPoint {

    private const val TAG = "MinLibEntryPoint"

    fun initForYy(context: Context) {
        if ("1" != HostId.getHostId()) {
            doInit(context, HostId.getHostId())
        } else {
            MLog.info(TAG, "yy ignore union init")
        }
    }

    fun initForUnion(context: Context) {
        if ("1" == HostId.getHostId()) {
            // AthInit runs, and is timed, before the shared doInit steps.
            CompletionTest.startTiming("AthInit..")
            AthInit.init(context)
            CompletionTest.stopTiming("AthInit..")
            doInit(context, HostId.getHostId())
        } else {
            MLog.info(TAG, "union ignore yy init")
        }
    }

    private fun doInit(context: Context, hostId: String) {
        MLog.info(TAG, "init begin, hostId: $hostId")
        // The cast throws ClassCastException if the configured app context is not an Application.
        val app = BasicConfig.getInstance().appContext as Application
        HiidoActivityHelper.INSTANCE.init(app)

        MLog.info(TAG, "init end")
    }

    private var alreadySetup = false

    //埋点初始化，只执行一次
    fun startReports(){
        // The flag is set before any report starts, so a later call returns early even if one of
        // these init calls threw.
        if(alreadySetup) return
        alreadySetup = true
        CompletionTest.startTiming("ChnDoReport")
        ChnDoReport.Holder.report.onInit()
        CompletionTest.stopTiming("ChnDoReport")
        VideoDoReport.getInstance().init()
        AudienceVideoProcessStat.getInstance().init()
        GameCdpsManager.init()
    }



}
