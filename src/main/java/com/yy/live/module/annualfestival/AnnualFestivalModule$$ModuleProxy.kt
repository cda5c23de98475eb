/*
 * Gives the module framework a new AnnualFestivalModule instance each time getModule is called.
 */
package com.yy.live.module.annualfestival

import com.duowan.mobile.entlive.domain.IEntModule
import com.duowan.mobile.entlive.domain.IModuleProxy

class `AnnualFestivalModule$$ModuleProxy` : IModuleProxy{
    override fun getModule(): IEntModule {
       return AnnualFestivalModule()
    }
}
