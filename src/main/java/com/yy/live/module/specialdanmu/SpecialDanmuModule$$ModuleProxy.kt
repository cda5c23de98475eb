/*
 * Hands out SpecialDanmuModule through IModuleProxy, building a new instance on every getModule
 * call.
 */
package com.yy.live.module.specialdanmu

import com.duowan.mobile.entlive.domain.IEntModule
import com.duowan.mobile.entlive.domain.IModuleProxy

class `SpecialDanmuModule$$ModuleProxy` : IModuleProxy {
    override fun getModule(): IEntModule {
        return SpecialDanmuModule()
    }

}
