/*
 * Each getModule call returns a fresh AnchorGesturesGiftOFModule, so the caller owns its queue and
 * listener.
 */
package com.yy.live.module.gesturesgift

import com.duowan.mobile.entlive.domain.IEntModule
import com.duowan.mobile.entlive.domain.IModuleProxy

class `AnchorGesturesGiftOFModule$$ModuleProxy`: IModuleProxy {
    override fun getModule(): IEntModule {
        return AnchorGesturesGiftOFModule()
    }
}
