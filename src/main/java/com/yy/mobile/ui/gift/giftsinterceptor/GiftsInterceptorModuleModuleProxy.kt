/*
 * Factory that builds a new GiftsInterceptorModule and returns it as an IEntModule on each
 * getModule call.
 */
package com.yy.mobile.ui.gift.giftsinterceptor

import com.duowan.mobile.entlive.domain.IEntModule
import com.duowan.mobile.entlive.domain.IModuleProxy

class `GiftsInterceptorModule$$ModuleProxy` : IModuleProxy {
    override fun getModule(): IEntModule? {
        return GiftsInterceptorModule()
    }
}
