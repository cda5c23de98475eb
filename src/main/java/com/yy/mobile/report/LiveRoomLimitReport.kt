/*
 * Sends events to HiidoSDK under one fixed event ID, each with one of three sub-codes, and credits
 * them to the last logged-in uid from MiniLibLoginUtils. The three report methods differ only in
 * the code they pass.
 */
package com.yy.mobile.report

import com.yy.hiidostatis.api.HiidoSDK
import com.yy.mobile.login.MiniLibLoginUtils

/**
 * 直播间限制统计
 */
object LiveRoomLimitReport {
    /**
     * 事件ID
     */
    const val EVENT_ID: String = "51081"

    /**
     * The codes are strings with leading zeros, so "0001" goes to the SDK as text and not as the
     * number 1.
     */
    const val FIRST_CODE: String = "0001"

    const val SECOND_CODE: String = "0002"

    const val THIRD_CODE: String = "0003"

    /**
     * 上报 EVENT_ID 下的 THIRD_CODE。
     */
    fun reportThirdEvent() {
        val hiidoSDK: HiidoSDK = HiidoSDK.instance()
        hiidoSDK.reportTimesEvent(
            MiniLibLoginUtils.getLastLoginUid(),
            EVENT_ID, THIRD_CODE
        )
    }

    /**
     * 上报 EVENT_ID 下的 SECOND_CODE。
     */
    fun reportSecondEvent() {
        val hiidoSDK: HiidoSDK = HiidoSDK.instance()
        hiidoSDK.reportTimesEvent(
            MiniLibLoginUtils.getLastLoginUid(),
            EVENT_ID, SECOND_CODE
        )
    }

    /**
     * 上报 EVENT_ID 下的 FIRST_CODE。
     */
    fun reportFirstEvent() {
        val hiidoSDK: HiidoSDK = HiidoSDK.instance()
        hiidoSDK.reportTimesEvent(
            MiniLibLoginUtils.getLastLoginUid(),
            EVENT_ID, FIRST_CODE
        )
    }
}
