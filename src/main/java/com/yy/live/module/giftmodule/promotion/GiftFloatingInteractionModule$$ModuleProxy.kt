/*
 * Gives the module framework a new GiftFloatingInteractionModule instance on each getModule call.
 */
package com.yy.live.module.giftmodule.promotion

import com.duowan.mobile.entlive.domain.IEntModule
import com.duowan.mobile.entlive.domain.IModuleProxy

class `GiftFloatingInteractionModule$$ModuleProxy` : IModuleProxy {
    override fun getModule(): IEntModule {
        return GiftFloatingInteractionModule()
    }
}
