/*
 * Posts ParkourEvent(true) on the default RxBus whenever an added or updated live-info list holds
 * an entry whose lianmaiType equals PARKOUR_LIANMAI_TYPE. isParkour applies the same check to the
 * list in the viewer component's LiveInfoListHolder. The listener is added to the viewer
 * component's live-info handler when the object is first initialized, so earlier changes go
 * unseen.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.parkour

import com.yy.mobile.RxBus
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager
import com.yy.mobile.util.log.MLog
import tv.athena.live.api.liveinfo.listener.LiveInfoChangeListener
import tv.athena.live.streamaudience.model.LiveInfo

/**
 * Describe : 跑酷定制
 */
object ParkourLiveInfoManager {

    private const val TAG = "ParkourLiveInfoManager"

    //跑酷 gamSess
    private const val PARKOUR_LIANMAI_TYPE = 95

    private val liveInfoListener = object : LiveInfoChangeListener {

        override fun onAddLiveInfos(liveInfos: List<LiveInfo>) {
            notifyIfParkour(liveInfos)
        }

        override fun onRemoveLiveInfos(liveInfos: List<LiveInfo>) {
        }

        override fun onUpdateLiveInfos(
            fromLiveInfos: List<LiveInfo>,
            toLiveInfos: List<LiveInfo>
        ) {
            notifyIfParkour(toLiveInfos)
        }
    }

    init {
        AthRoomManager.instance.getViewerComponentApi()
            .getLiveInfoChangeEventHandler()
            .addLiveInfoChangeListener(liveInfoListener)
    }

    /**
     * 判断是否为跑酷
     */
    private fun checkParkour(list: List<LiveInfo>?): Boolean {
        var isParkour = false
        // A single matching entry is enough to make the result true. A null list, or entries whose
        // buzInfo is null, leave it false, and the result is logged on every call.
        list?.onEach { info ->
            info.buzInfo?.apply {
                if (lianmaiType == PARKOUR_LIANMAI_TYPE) {
                    isParkour = true
                }
            }
        }
        MLog.info(TAG, "isParkour: = $isParkour")
        return isParkour
    }

    /**
     * 直接从缓存中获取跑酷信息
     */
    fun isParkour(): Boolean {
        val liveInfoListHolder =
            AthRoomManager.instance.getViewerComponentApi().getLiveInfoListHolder()
        return checkParkour(liveInfoListHolder.getLiveInfoList())
    }

    /**
     * 判断当前liveInfo是否为跑酷
     */
    private fun notifyIfParkour(list: List<LiveInfo>?) {
        if (checkParkour(list)) {
            MLog.info(TAG, "notify ParkourEvent")
            //通知 ParkourEvent
            RxBus.getDefault().post(ParkourEvent(true))
        }
    }
}
