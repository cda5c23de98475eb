/*
 * Lets the module framework get a new GiftFloatingModule on each getModule call.
 */
package com.yy.live.module.giftmodule.promotion

import com.duowan.mobile.entlive.domain.IEntModule
import com.duowan.mobile.entlive.domain.IModuleProxy

class `GiftFloatingModule$$ModuleProxy` : IModuleProxy {
    override fun getModule(): IEntModule {
        return GiftFloatingModule()
    }
}
