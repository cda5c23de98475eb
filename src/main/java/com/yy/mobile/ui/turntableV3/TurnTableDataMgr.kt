/*
 * Process-wide store for the turntable's gift list and coupon count. Each change is logged and
 * announced on PluginBus so that listeners can read the new values.
 */
package com.yy.mobile.ui.turntableV3

import com.duowan.mobile.entlive.PluginBus
import com.yy.mobile.ui.turntableV3.event.TurnTableV3_OnUpdateCouponNum_EventArgs
import com.yy.mobile.ui.turntableV3.event.TurnTableV3_OnUpdateGiftsNum_EventArgs
import com.yy.mobile.util.log.MLog
import kotlin.properties.Delegates

object TurnTableDataMgr {
    val tag = "[TurnTableDataMgr]"

    // 礼物列表
    var gifts = emptyList<GiftItem>()
        set(value) {
            field = value
            MLog.info(tag, "[janedoe]giftsnum update : $value")
            PluginBus.INSTANCE.get().post(TurnTableV3_OnUpdateGiftsNum_EventArgs())
        }

    // 优惠券数量
    var couponNum: Long by Delegates.observable(0L) { _, old, new ->
        if (old != new) {
            MLog.info(tag, "[janedoe]couponNum update : $old -> $new")
            PluginBus.INSTANCE.get().post(TurnTableV3_OnUpdateCouponNum_EventArgs())
        }
    }

    data class GiftItem(val giftId: Int, var giftNum: Int, val sponsor: String = "")


    /**
     * Goes through both setters, so the gift event always fires and the coupon event fires only if
     * the count was not already 0.
     */
    fun clearData() {
        MLog.info(tag, "[clear][janedoe]clear data")
        gifts = emptyList()
        couponNum = 0
    }
}
