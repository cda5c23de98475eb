/*
 * Asks the growth service to clear the current user's badge tips. The request goes out on the IO
 * scheduler, and the reply is handled on the main thread by ClearRspConsumer, or by ErrorConsumer
 * on failure.
 */
package com.yy.mobile.ui.utils

import com.yy.ent.mobile.growth.domain.pb.nano.BadgeTips.ClearReq
import com.yy.ent.mobile.growth.domain.pb.nano.BadgeTips.ClearRsp
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.homepage.core.statistic.hiido.HiidoReportHelper
import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object BadgeTips {

    const val tag = "BadgeTips"

    fun clearBadgeTips() {
        val clearReq = ClearReq().apply {
            uid = LoginUtil.getCurrentUid()
            // The session id field is filled with the device's Hiido hdid.
            sessionId = HiidoReportHelper.INSTANCE.hdid
            clearType = 0
        }
        MLog.info(tag, "badge uid = ${clearReq.uid} hdid = ${clearReq.sessionId}")
        // The request is only sent when this chain is subscribed; the Disposable is not kept, so
        // the call cannot be cancelled.
        ICoreManagerBase.entCore.sendRequest(ClearRsp::class.java, clearReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ClearRspConsumer,ErrorConsumer)
    }
}
