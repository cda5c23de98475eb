/*
 * Gives the module framework a new ApproachShowModule instance on each getModule call.
 */
package com.yy.live.module.approachshow

import com.duowan.mobile.entlive.domain.IEntModule
import com.duowan.mobile.entlive.domain.IModuleProxy

class `ApproachShowModule$$ModuleProxy`: IModuleProxy{
    override fun getModule(): IEntModule =
        ApproachShowModule()

}
