/*
 * Handles a badge clear reply by wrapping its result code and message in a BadgeMsg and posting it
 * on the default RxBus.
 */
package com.yy.mobile.ui.utils

import com.yy.ent.mobile.growth.domain.pb.nano.BadgeTips.ClearRsp
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.homeapi.events.BadgeTipsEventArgs
import com.yy.mobile.ui.badge.BadgeMsg
import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Consumer

object ClearRspConsumer: Consumer<ClearRsp> {
    private val tag = "BadgeTips"
    override fun accept(clearRsp: ClearRsp) {
        MLog.info(tag, "badge msg = ${clearRsp.errorMsg}")

        val badgeTips = BadgeMsg()
        badgeTips.result = clearRsp.resultCode
        badgeTips.msg = clearRsp.errorMsg
        // Every reply is posted, whatever its result code, so subscribers must check result
        // themselves.
        RxBus.getDefault().post(BadgeTipsEventArgs(badgeTips))
    }
}
