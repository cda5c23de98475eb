/*
 * Wraps a gift-tab module controller, keeping the multi-player send-gift core listener registered
 * from construction until onDispose, and calls refresh whenever the core's supplier count changes.
 */
package com.yy.mobile.ui.gift.gifttab.module.controller

import com.yy.mobile.liveapi.gift.multigift.IMultiPlayerSendGiftCore
import com.yy.mobile.ui.gift.gifttab.IGiftTabModuleController
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager

/**
 * Description : 包装礼物模块控制器，多人送礼供应方数量变化时通知被包装的模块。
 */
class MultiPlayerStatusListenerController(agent: IGiftTabModuleController) :
    IGiftTabModuleController.GiftTabModuleControllerEmptyImpl(agent) {
    companion object {
        const val TAG = "MultiPlayerStatusListenerController"
    }

    private val executorListener: IMultiPlayerSendGiftCore.ExecutorListener = object : IMultiPlayerSendGiftCore.ExecutorListener {
        // Runs on any change in supplier count, for example from 0 to 1 or from 2 to 1. The before
        // and after values are only logged.
        override fun onSupplierSizeChange(before: Int, after: Int) {
            MLog.info(TAG, "onSupplierSizeChange() before=$before after=$after, make gone.")
            refresh()
        }
    }

    init {
        MLog.info(TAG, "init")
        CoreApiManager.getInstance()
            .getApi(IMultiPlayerSendGiftCore::class.java)
            .addExecutorListener(executorListener)
    }

    override fun onDispose() {
        super.onDispose()
        MLog.info(TAG, "onDispose()")
        // Removal uses the same listener instance that init registered, and only after
        // super.onDispose has run.
        CoreApiManager.getInstance()
            .getApi(IMultiPlayerSendGiftCore::class.java)
            .removeExecutorListener(executorListener)
    }

}
