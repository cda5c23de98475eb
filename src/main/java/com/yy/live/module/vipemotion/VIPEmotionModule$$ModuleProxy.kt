/*
 * Supplies a new VIPEmotionModule instance on every getModule call.
 */
package com.yy.live.module.vipemotion

import com.duowan.mobile.entlive.domain.IEntModule
import com.duowan.mobile.entlive.domain.IModuleProxy

class `VIPEmotionModule$$ModuleProxy` : IModuleProxy {

    override fun getModule(): IEntModule {
        return VIPEmotionModule()
    }


}
