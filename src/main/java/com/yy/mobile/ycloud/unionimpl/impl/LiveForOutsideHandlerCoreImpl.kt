/*
 * Relays IM user info query results: each ETIMUInfoKeyVal event is rebuilt as QueryImUserEventArgs
 * with the same context, result code and ids, and posted on the default RxBus.
 */
package com.yy.mobile.ycloud.unionimpl.impl

import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.live.ImUserInfoPropSet
import com.yy.mobile.sdkwrapper.valrelin.ILiveForOutsideHandlerCore
import com.yy.mobile.sdkwrapper.valrelin.event.outside.QueryImUserEventArgs
import com.bratevik.outlet.LoginEvent

/**
 *
 * 用户查询监听传递
 *
 */
class LiveForOutsideHandlerCoreImpl : DartsTransfer(), ILiveForOutsideHandlerCore {

    override fun onEtimuInfoKeyVal(evt: LoginEvent.ETIMUInfoKeyVal) {
        RxBus.getDefault().post(
            QueryImUserEventArgs(
                evt.ctx,
                evt.resCode,
                convertUserInfos(evt.uinfos),
                evt.baiduUids
            )
        )
    }

    /**
     * Wraps each entry's val in an ImUserInfoPropSet, keeping array order; a null array yields an
     * empty list rather than null.
     */
    private fun convertUserInfos(infos: Array<LoginEvent.IMUInfo>?): List<ImUserInfoPropSet> {
        val userInfoList = mutableListOf<ImUserInfoPropSet>()
        infos?.forEach {
            userInfoList.add(ImUserInfoPropSet(it.`val`))
        }
        return userInfoList
    }

}
