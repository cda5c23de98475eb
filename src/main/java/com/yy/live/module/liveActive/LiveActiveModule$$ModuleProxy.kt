/*
 * Supplies a new LiveActiveModule instance each time the module is requested.
 */
package com.yy.live.module.liveActive

import com.duowan.mobile.entlive.domain.IEntModule
import com.duowan.mobile.entlive.domain.IModuleProxy

class `LiveActiveModule$$ModuleProxy` : IModuleProxy {
    override fun getModule(): IEntModule = LiveActiveModule()
}
