/*
 * Builds a heat-list request from the current uid and the source text, logs them, and emits a
 * fixed HIDE status with empty text. getStatus reads the cached type and text fields.
 */
package com.garvato.core.hotvalue

import com.yy.ent.mobile.hotlist.common.pb.nano.HeatListShow
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.hotvalue.HotValueType
import com.yy.mobile.util.log.MLog
import com.garvato.core.AbstractBaseCore

import io.reactivex.Single

class HotValueCoreImpl : AbstractBaseCore(), IHotValueCore {

    /**
     * Starts as UNINIT and, together with text, forms the pair getStatus returns.
     */
    private var type = HotValueType.UNINIT.type
    private var text = ""

    override fun fetchStatus(source: String): Single<Pair<Int, String>> {
        val req = HeatListShow.HotListShowReq().apply {
            requestUid = LoginUtil.getUid()
            requestText = source
        }
        MLog.info(TAG, " uid:${req.requestUid} source:${source}")
        return Single.just(Pair(HotValueType.HIDE.type, ""))
    }

    override fun getStatus() = Pair(type, text)

    companion object {
        const val TAG = "HotValueCoreImpl"
    }
}
