/*
 * Reports whether any live info in the viewer component has lianmaiType 120, either on demand
 * through isPulsePk or when live infos are added or updated. The listener is registered with the
 * viewer component's change handler in the object initializer, so no change events arrive until
 * the object is first accessed.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.pulsepk

import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager
import com.yy.mobile.util.log.MLog
import tv.athena.live.api.liveinfo.listener.LiveInfoChangeListener
import tv.athena.live.streamaudience.model.LiveInfo

object PulsePkLiveInfoManager {
    private const val TAG = "PulsePkLiveInfoManager"
    private val liveInfoChangeListener = object: LiveInfoChangeListener {
        override fun onAddLiveInfos(liveInfos: List<LiveInfo>) {
            notifyPulsePkEvent(liveInfos)
        }

        override fun onUpdateLiveInfos(fromLiveInfos: List<LiveInfo>, toLiveInfos: List<LiveInfo>) {
            // Only the new list is checked; the previous list is not looked at.
            notifyPulsePkEvent(toLiveInfos)
        }

        override fun onRemoveLiveInfos(liveInfos: List<LiveInfo>) {
        }

    }

    init {
        AthRoomManager.instance.getViewerComponentApi().liveInfoChangeEventHandler.addLiveInfoChangeListener(
            liveInfoChangeListener
        )
    }

    private fun hasPulsePk(liveInfos: List<LiveInfo>?): Boolean {
        var hasPulsePk = false
        // Walks the whole list with no early exit, so a match anywhere gives true; a null or empty
        // list gives false.
        liveInfos?.forEach { liveInfo ->
            liveInfo.buzInfo?.let {
                if(it.lianmaiType == 120) {
                    hasPulsePk = true
                }
            }
        }
        MLog.info(TAG, "IsPulsePk: = $hasPulsePk")
        return hasPulsePk
    }

    fun isPulsePk(): Boolean {
        // Reads the list the viewer component holds now, so each call sees the latest state.
        val liveInfos = AthRoomManager.instance.getViewerComponentApi().liveInfoListHolder.getLiveInfoList()
        return hasPulsePk(liveInfos)
    }

    private fun notifyPulsePkEvent(liveInfos: List<LiveInfo>?) {
        if(hasPulsePk(liveInfos)) {
            MLog.info(TAG, "notify PulsePkEvent")
        }
    }
}
