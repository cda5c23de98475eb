/*
 * Show callback for the tip bubble. When the controller's packet id is nonzero, it opens the
 * packet dialog through IScenePacketCore with that id and type. In every case it then shows the
 * tip, with a click listener wrapping this action.
 */
package com.yy.mobile.ui.gift.scencegift

import com.garvato.core.ICoreManagerBase
import com.garvato.core.scenepacket.IScenePacketCore

class SceneGiftTipsShowAction(val runnable: SceneGiftTipsRunnable) : () -> Unit {
    override fun invoke() {
        if(SceneGiftController.getPacketId(runnable.controller) != 0) {
            ICoreManagerBase.getCore(IScenePacketCore::class.java).showPacketDialog(SceneGiftController.getPacketId(runnable.controller), SceneGiftController.getPacketType(runnable.controller))
        }
        SceneGiftController.showPacketTip(runnable.controller, SceneGiftController.getPacketType(runnable.controller), SceneGiftTipsClickListener(this))
    }
}
