/*
 * Gives the module system a new DragGiftModule instance on each getModule call.
 */
package com.yy.live.module.areaar.user

import com.duowan.mobile.entlive.domain.IEntModule
import com.duowan.mobile.entlive.domain.IModuleProxy

class `DragGiftModule$$ModuleProxy` : IModuleProxy {
    override fun getModule(): IEntModule {
        return DragGiftModule()
    }
}
