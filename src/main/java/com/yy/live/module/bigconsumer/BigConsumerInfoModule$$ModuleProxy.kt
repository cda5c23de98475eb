package com.yy.live.module.bigconsumer

import com.duowan.mobile.entlive.domain.IEntModule
import com.duowan.mobile.entlive.domain.IModuleProxy

class `BigConsumerInfoModule$$ModuleProxy` : IModuleProxy {
    override fun getModule(): IEntModule {
        return BigConsumerInfoModule()
    }
}
