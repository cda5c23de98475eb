/*
 * Supplies the module system with a new SponsorMedalModule instance on each getModule call.
 */
package com.yy.live.module.sponsorMedal

import com.duowan.mobile.entlive.domain.IEntModule
import com.duowan.mobile.entlive.domain.IModuleProxy

class `SponsorMedalModule$$ModuleProxy` : IModuleProxy {

    override fun getModule(): IEntModule {
        return SponsorMedalModule()
    }

}
