/*
 * Creates a new SubscribeGuideModule on every getModule call.
 */
package com.yy.live.module.guide.subscribe

import com.duowan.mobile.entlive.domain.IEntModule
import com.duowan.mobile.entlive.domain.IModuleProxy

class `SubscribeGuideModule$$ModuleProxy` : IModuleProxy {

    override fun getModule(): IEntModule? {
        return SubscribeGuideModule()
    }
}
