/*
 * Starts FLV preloading through the viewer component's preload manager, using the gear that
 * AthChannel resolves for the current template and the current user's uid. Preloading can be
 * switched off at runtime, and that switch is saved in CommonPref so it survives a restart.
 */
package com.yy.minlib.ath.stream

import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.ath.subprocess.TransvodSubProcessConfig
import com.yy.minlib.user.MinLibBridgeCore
import com.yy.mobile.baseapi.HostId
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager
import com.yy.mobile.util.FP
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref

object PreDownloadManager {
    private const val tag = "PreDownloadManager"

    private const val preDownloadKey = "PRE_DOWNLOAD_KEY"

    /**
     * Defaults to true when nothing has been saved yet. The init block below reads the saved value
     * once, on the object's first access.
     */
    private var enabled = true

    init {
        enabled = CommonPref.getInstance().getBoolean(preDownloadKey, true)
    }

    fun preDownload(startFlvUrl: String?) {
        if (shouldSkipPreDownload()) return

        MLog.info(tag, "preDownload")
        val gearConfig = AthChannel.resolveVideoGear(MinLibBridgeCore.getTemplateId())
        val ath = AthRoomManager.instance.getViewerComponentApi()

        ath.preloadManager.startPreload(startFlvUrl, MinLibBridgeCore.getUid(), gearConfig.gear)
    }

    fun enablePreDownload(enable : Boolean) {
        MLog.info(tag, "enablePreDownload called with: enable = $enable")
        enabled = enable
        // Written to preferences as well as memory so that the next process reads the same choice
        // in init.
        CommonPref.getInstance().putBoolean(preDownloadKey, enable)
    }

    /**
     * The checks run in order and stop at the first match: disabled by config, a host id equal to
     * "1", and then use of the sub process. The reason is logged each time.
     */
    private fun shouldSkipPreDownload(): Boolean {
        if (!enabled) {
            MLog.info(tag, "ignore preDownload, config not enable")
            return true
        }

        if (FP.equalsNullSafe("1", HostId.getHostId())) {
            MLog.info(tag, "ignore preDownload, yy")
            return true
        }

        if (TransvodSubProcessConfig.isUseSubProcess()) {
            MLog.info(tag, "ignore preDownload, sub process")
            return true
        }
        return false
    }
}
