/*
 * Supplies a new GiftTabModule instance through IModuleProxy each time getModule is called.
 */
package com.yy.mobile.ui.gift.gifttab.module

import com.duowan.mobile.entlive.domain.IEntModule
import com.duowan.mobile.entlive.domain.IModuleProxy

class `GiftTabModule$$ModuleProxy` : IModuleProxy {
    override fun getModule(): IEntModule {
        return GiftTabModule()
    }
}
