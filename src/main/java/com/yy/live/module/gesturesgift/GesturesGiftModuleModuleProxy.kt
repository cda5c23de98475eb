/*
 * Supplies the gesture-gift module, returning a new GesturesGiftModule on every getModule call.
 */
package com.yy.live.module.gesturesgift

import com.duowan.mobile.entlive.domain.IEntModule
import com.duowan.mobile.entlive.domain.IModuleProxy

class `GesturesGiftModule$$ModuleProxy` : IModuleProxy {
    override fun getModule(): IEntModule {
        return GesturesGiftModule()
    }
}
