/*
 * Handles message 11 on the given looper by converting the val of each returned user entry into an
 * ImUserInfoPropSet. It then posts a QueryImUserEventArgs on the default RxBus with an empty first
 * argument, the result code and the queried ids. A null event is only logged.
 */
package com.yy.mobile.ycloud.unionimpl.signal

import android.os.Looper
import com.yy.mobile.RxBus
import com.yy.mobile.YYHandler
import com.yy.mobile.bizmodel.live.ImUserInfoPropSet
import com.yy.mobile.sdkwrapper.valrelin.event.outside.QueryImUserEventArgs
import com.yy.mobile.util.log.MLog
import com.bratevik.outlet.SvcEvent

internal class BDUserInfoHandler(looper: Looper) :YYHandler(looper){
    private fun convertUserInfos(uInfos: Array<SvcEvent.BaiduUInfo>?): List<ImUserInfoPropSet> {
        val userInfoList = mutableListOf<ImUserInfoPropSet>()
        // A null array yields an empty list rather than null.
        uInfos?.let {
            it.indices.forEach {index ->
                userInfoList.add(ImUserInfoPropSet(uInfos[index].`val`))
            }
        }
        return userInfoList
    }

    @MessageHandler(message = 11)
    fun onRecieveBaiduUserInfo(batchInfo: SvcEvent.ETBaiduUInfoKeyVal?) {
        batchInfo?.let {
            RxBus.getDefault().post(QueryImUserEventArgs("", it.resCode, convertUserInfos(it.uinfos),it.baiduUids))
        }?: MLog.info("BDUserInfoHandler", "onRecieveBaiduUserInfo  et is null")
    }
}
