/*
 * Shows the scene packet tip bubble when run. It returns early, after logging, while the
 * controller's root view is invisible. Otherwise, if the controller allows tips, it asks
 * RuleManager for the "ScenePacketTips" bubble, passing show and hide actions that wrap this
 * runnable.
 */
package com.yy.mobile.ui.gift.scencegift

import com.yy.mobile.livebizwrapper.bubble.RuleManager
import com.yy.mobile.livebizwrapper.bubble.ShowConfig
import com.yy.mobile.util.log.MLog

class SceneGiftTipsRunnable(val controller: SceneGiftController) : Runnable {
    override fun run() {
        MLog.info(SceneGiftController.logTag, "mTipsShowDelayRunnable show")
        if (SceneGiftController.isRootViewInvisible(controller)) {
            MLog.info(SceneGiftController.logTag, "isRootViewInvisible:" + SceneGiftController.isRootViewInvisible(controller))
            return
        }
        if (SceneGiftController.shouldShowTips(controller)) {
            // The Long tips delay is narrowed with toInt to build ShowConfig.
            RuleManager.showBubble("ScenePacketTips", ShowConfig(SceneGiftController.getTipsDelay(controller).toInt()), SceneGiftTipsShowAction(this), SceneGiftTipsHideAction(this))
        }
    }
}
