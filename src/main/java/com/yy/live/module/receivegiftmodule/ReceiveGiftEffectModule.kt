/*
 * Creates a received-gift effect controller on init, in a layout allocated by the module context,
 * and destroys it on dispose. Each init also refreshes the anchor accent gift query time.
 * Orientation changes are ignored.
 */
package com.yy.live.module.receivegiftmodule

import com.yy.live.basic.ELBasicModule
import com.yy.live.basic.module.management.ELModuleContext
import com.yy.mobile.ui.channeltemplate.template.mobilelive.component.gift.MobileLiveAnchorAccentGiftComponnent
import com.yy.mobile.ui.gift.ReceiveGiftEffectController

/**
 * 负责管理 ReceiveGiftEffectController 的生命周期。
 *
 */
class ReceiveGiftEffectModule : ELBasicModule<Any>() {
    /**
     * Stays null until onInit, so an onDispose before init destroys nothing.
     */
    var giftEffectController: ReceiveGiftEffectController? = null

    override fun onDispose() {
        super.onDispose()

        giftEffectController?.destroy();
    }

    override fun onInit(moduleContext: ELModuleContext, extend: String) {
        super.onInit(moduleContext, extend)

        giftEffectController = ReceiveGiftEffectController()
        // The allocated layout goes to init without a null check, so the controller receives
        // whatever allocateModuleLayout returns.
        giftEffectController?.init(mContext, moduleContext.allocateModuleLayout(this))
        MobileLiveAnchorAccentGiftComponnent.updateQueryTime()
    }

    override fun onOrientationChanged(newOrientationIsLandscape: Boolean) {

    }
}
