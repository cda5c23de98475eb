/*
 * Supplies a new HourRankModule instance each time getModule is called.
 */
package com.yy.live.module.hourrank

import com.duowan.mobile.entlive.domain.IEntModule
import com.duowan.mobile.entlive.domain.IModuleProxy

class `HourRankModule$$ModuleProxy` : IModuleProxy {
    override fun getModule(): IEntModule = HourRankModule()
}
