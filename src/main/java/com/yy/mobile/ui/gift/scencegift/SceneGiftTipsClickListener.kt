/*
 * Handles a tap on the packet tip: it logs the tap, dismisses the tip and then records the click
 * against the controller reached through the show action.
 */
package com.yy.mobile.ui.gift.scencegift

import android.view.View

import com.yy.mobile.util.log.MLog

class SceneGiftTipsClickListener(val action: SceneGiftTipsShowAction) : View.OnClickListener {
    override fun onClick(v: View?) {
        MLog.info(SceneGiftController.logTag, "click ScenePacketTip")
        SceneGiftController.dismissPacketTip(action.runnable.controller)
        SceneGiftController.recordPacketTipClick(action.runnable.controller)
    }
}
