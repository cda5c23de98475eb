package com.yy.live.module.deeplinkmodule

import com.duowan.mobile.entlive.domain.IEntModule
import com.duowan.mobile.entlive.domain.IModuleProxy

/**
 * Lets the module framework create DeepLinkModule; each getModule call returns a new instance.
 */
class `DeepLinkModule$$ModuleProxy` : IModuleProxy {

    override fun getModule(): IEntModule? = DeepLinkModule()
}
