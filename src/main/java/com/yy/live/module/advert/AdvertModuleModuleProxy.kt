/*
 * Gives the module framework a new AdvertModule on every getModule call.
 */
package com.yy.live.module.advert

import com.duowan.mobile.entlive.domain.IEntModule
import com.duowan.mobile.entlive.domain.IModuleProxy

class `AdvertModule$$ModuleProxy` : IModuleProxy {
    override fun getModule(): IEntModule {
        return AdvertModule()
    }
}
