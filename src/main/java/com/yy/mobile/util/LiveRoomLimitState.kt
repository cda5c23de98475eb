/*
 * Holds one process-wide flag saying whether the live room limit dialog is showing. The lazy
 * singleton is created under a lock, and both accessors log each read and write.
 */
package com.yy.mobile.util

import com.yy.mobile.util.log.MLog

/**
 * 直播间受限弹框的显示状态
 */
class LiveRoomLimitState private constructor() {

    companion object {
        val instance: LiveRoomLimitState by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LiveRoomLimitState()
        }
    }

    private var dialogShown = false

    fun getDialogShown(): Boolean {
        MLog.info("LiveRoomLimitState", "dialogIsShow = $dialogShown")
        return dialogShown

    }

    fun setDialogShown(shown: Boolean) {
        MLog.info("LiveRoomLimitState", "limitDialogState = $shown")
        dialogShown = shown
    }

}
