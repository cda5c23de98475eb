/*
 * Supplies a new QuickBackModule instance each time the module framework asks this proxy.
 */
package com.yy.live.module.quickbackmodule

import com.duowan.mobile.entlive.domain.IEntModule
import com.duowan.mobile.entlive.domain.IModuleProxy

class `QuickBackModule$$ModuleProxy` : IModuleProxy {
    override fun getModule(): IEntModule {
        return QuickBackModule()
    }
}
