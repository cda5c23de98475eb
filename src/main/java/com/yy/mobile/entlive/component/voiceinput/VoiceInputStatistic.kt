/*
 * Reports three voice-input events to HiidoSDK under one event id, keyed by the current login uid.
 * Each event carries aid, sid and ssid as strings and is told apart by its own sub-label; the
 * commit event adds voice_dr. Every call logs before it reports.
 */
package com.yy.mobile.entlive.component.voiceinput

import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.log.MLog

/**
 * Voice input statistics.
 */
object VoiceInputStatistic {

    /**
     * Shared by all three events; the third argument of reportTimesEvent distinguishes them.
     */
    private const val EVENT_ID = "51037"

    /**
     * 语音公聊入口展示
     */
    fun onVoiceEntryShow(androidUid: Long, sid: Long, ssid: Long) {
        MLog.info("VoiceInputStatistic", "onVoiceEntryShow androidUid=$androidUid sid=$sid ssid=$ssid")
        val property = Property().apply {
            putString("aid", androidUid.toString())
            putString("sid", sid.toString())
            putString("ssid", ssid.toString())
        }
        HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), EVENT_ID, "0011", property)
    }

    /**
     * 录音后取消识别
     */
    fun onVoiceRecordThenCancel(androidUid: Long, sid: Long, ssid: Long) {
        MLog.info("VoiceInputStatistic", "onVoiceRecordThenCancel")
        val property = Property().apply {
            putString("aid", androidUid.toString())
            putString("sid", sid.toString())
            putString("ssid", ssid.toString())
        }
        HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), EVENT_ID, "0013", property)
    }
    /**
     * 语音录入识别并发送
     */
    fun onVoiceRecordAndCommit(androidUid: Long, sid: Long, ssid: Long, voiceDr: Long) {
        MLog.info("VoiceInputStatistic", "onVoiceRecordAndCommit")
        val property = Property().apply {
            putString("aid", androidUid.toString())
            putString("sid", sid.toString())
            putString("ssid", ssid.toString())
            // VoiceInputCtrlView passes elapsedSeconds here, so the value is in whole seconds.
            putString("voice_dr", voiceDr.toString())
        }
        HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), EVENT_ID, "0012", property)
    }

}
