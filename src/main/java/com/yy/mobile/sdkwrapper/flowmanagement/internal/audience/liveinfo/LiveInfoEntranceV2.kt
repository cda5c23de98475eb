/*
 * Forwards live-info change callbacks from the viewer component to LiveInfoNotifyCenter. The
 * singleton registers itself as a listener the first time the object is touched, so calling
 * init(), which only logs, is what triggers that registration. Each add, remove or update list is
 * passed on unchanged.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo

import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager
import com.yy.mobile.util.log.MLog
import tv.athena.live.api.liveinfo.listener.LiveInfoChangeListener
import tv.athena.live.streamaudience.model.LiveInfo

object LiveInfoEntranceV2 : LiveInfoChangeListener {
    /**
     * Runs once, on first access to the object, so the listener is added exactly once.
     */
    init {
        AthRoomManager.instance.getViewerComponentApi().liveInfoChangeEventHandler.addLiveInfoChangeListener(this)
    }

    fun init() {
        MLog.info(tag, "init called");
    }

    override fun onAddLiveInfos(liveInfos: List<LiveInfo>) {
        LiveInfoNotifyCenter.getInstance().notifyAddLiveInfos(liveInfos)
    }

    override fun onRemoveLiveInfos(liveInfos: List<LiveInfo>) {
        LiveInfoNotifyCenter.getInstance().notifyRemoveLiveInfos(liveInfos)
    }

    override fun onUpdateLiveInfos(fromLiveInfos: List<LiveInfo>, toLiveInfos: List<LiveInfo>) {
        LiveInfoNotifyCenter.getInstance().notifyUpdateLiveInfos(fromLiveInfos, toLiveInfos)
    }
}
