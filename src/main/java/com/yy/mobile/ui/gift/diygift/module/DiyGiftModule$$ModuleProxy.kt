/*
 * Acts as the module factory, and each getModule call builds and returns a new DiyGiftModule.
 */
package com.yy.mobile.ui.gift.diygift.module

import com.duowan.mobile.entlive.domain.IEntModule
import com.duowan.mobile.entlive.domain.IModuleProxy

class `DiyGiftModule$$ModuleProxy` : IModuleProxy {

    override fun getModule(): IEntModule {
        return DiyGiftModule()
    }
}
