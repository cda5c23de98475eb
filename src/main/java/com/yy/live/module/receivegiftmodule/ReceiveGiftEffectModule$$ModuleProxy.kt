/*
 * Supplies a new ReceiveGiftEffectModule instance each time the module framework asks this proxy.
 */
package com.yy.live.module.receivegiftmodule

import com.duowan.mobile.entlive.domain.IEntModule
import com.duowan.mobile.entlive.domain.IModuleProxy

class `ReceiveGiftEffectModule$$ModuleProxy` : IModuleProxy {

    override fun getModule(): IEntModule {
        return ReceiveGiftEffectModule()
    }
}
