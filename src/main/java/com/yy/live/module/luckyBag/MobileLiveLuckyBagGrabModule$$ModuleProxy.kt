/*
 * Gives the module framework a new MobileLiveLuckyBagGrabModule on every getModule call.
 */
package com.yy.live.module.luckyBag

import com.duowan.mobile.entlive.domain.IEntModule
import com.duowan.mobile.entlive.domain.IModuleProxy

class `MobileLiveLuckyBagGrabModule$$ModuleProxy` : IModuleProxy {

    override fun getModule(): IEntModule {
        return MobileLiveLuckyBagGrabModule()
    }
}
