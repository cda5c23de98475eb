/*
 * Switches danmu with orientation. Landscape opens LiveDanMuUtil and registers screenCore with
 * receiving on. Portrait closes it, unregisters and turns receiving off, and a null screenCore
 * skips that part.
 */
package com.yy.mobile.ui.basicgunview

import com.yy.live.module.giftdanmu.LiveDanMuUtil

class GeneralDanmuComponent : BaseChannelDanMuComponent() {
    override fun onEnterLandscape() {
        LiveDanMuUtil.getInstance().open(true)
        screenCore?.let {
            it.addClient()
            it.setReceiveEnabled(true)
        }

    }

    override fun onEnterPortrait() {
        LiveDanMuUtil.getInstance().open(false)
        screenCore?.let {
            it.removeClient()
            it.setReceiveEnabled(false)
        }
    }


}
