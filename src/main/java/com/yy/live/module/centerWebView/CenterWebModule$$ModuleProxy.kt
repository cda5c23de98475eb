/*
 * Hands out a fresh CenterWebModule each time getModule is called.
 */
package com.yy.live.module.centerWebView

import com.duowan.mobile.entlive.domain.IEntModule
import com.duowan.mobile.entlive.domain.IModuleProxy

class `CenterWebModule$$ModuleProxy` : IModuleProxy {
    override fun getModule(): IEntModule = CenterWebModule()
}
