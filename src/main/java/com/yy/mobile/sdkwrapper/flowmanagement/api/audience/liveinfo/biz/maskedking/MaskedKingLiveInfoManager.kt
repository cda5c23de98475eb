/*
 * Watches live-info changes and posts MaskedKingEvent(true) on the default RxBus whenever an added
 * or updated list holds an entry whose lianmaiType equals MASK_KING_LIANMAI_TYPE. The listener is
 * registered in the initializer, so listening starts only when the object is first accessed.
 * isMaskedKing runs the same check on demand against the list held by LiveInfoListHolder. A false
 * event is never posted, and removals are ignored.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.maskedking

import com.yy.mobile.RxBus
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.LiveInfoChangeEventHandler
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeListener
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoListHolder
import com.yy.mobile.util.log.MLog
import tv.athena.live.streamaudience.model.LiveInfo

/**
 * Describe :蒙面歌王事件
 */
object MaskedKingLiveInfoManager {

    private const val TAG = "MaskedKingLiveInfoManager"

    //蒙面竞技 gameSess
    private const val MASK_KING_LIANMAI_TYPE = 93

    private val liveInfoListener = object : LiveInfoChangeListener {

        override fun onAddLiveInfos(liveInfos: MutableList<LiveInfo>?) {
            notifyIfMaskedKing(liveInfos)
        }

        override fun onRemoveLiveInfos(liveInfos: MutableList<LiveInfo>?) {
        }

        override fun onUpdateLiveInfos(
            fromLiveInfos: MutableList<LiveInfo>?,
            toLiveInfos: MutableList<LiveInfo>?
        ) {
            notifyIfMaskedKing(toLiveInfos)
        }
    }

    init {
        LiveInfoChangeEventHandler.getInstance().addListener(liveInfoListener)
    }

    /**
     * 判断是否为蒙面竞技
     */
    private fun checkMaskedKing(list: MutableList<LiveInfo>?): Boolean {
        var isMaskedKing = false
        // Scans the whole list without stopping at the first match. A null list, or entries whose
        // buzInfo is null, leave the result false. For example, entries with lianmaiType 0 and
        // MASK_KING_LIANMAI_TYPE give true.
        list?.onEach { info ->
            info.buzInfo?.apply {
                if (lianmaiType == MASK_KING_LIANMAI_TYPE) {
                    isMaskedKing = true
                }
            }
        }
        MLog.info(TAG, "isMaskedKing: = $isMaskedKing")
        return isMaskedKing
    }

    /**
     * 直接从缓存中获取
     */
    fun isMaskedKing(): Boolean {
        val liveInfoListHolder = LiveInfoListHolder.getInstance()
        return checkMaskedKing(liveInfoListHolder.getLiveInfoList2())
    }

    /**
     * 判断当前liveInfo是否为蒙面歌王
     */
    private fun notifyIfMaskedKing(list: MutableList<LiveInfo>? ) {
        if (checkMaskedKing(list)) {
            MLog.info(TAG, "notify MaskedKingEvent")
            //通知 MaskedKingEvent
            RxBus.getDefault().post(MaskedKingEvent(true))
        }
    }
}
