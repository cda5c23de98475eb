/*
 * Proxy that supplies its module: every getModule call builds a new ThirdWebBarModule instance.
 */
package com.yy.mobile.ui.thirdactionbar

import com.duowan.mobile.entlive.domain.IEntModule
import com.duowan.mobile.entlive.domain.IModuleProxy

class `ThirdWebBarModule$$ModuleProxy` : IModuleProxy {

    /**
     * 获取代理模块
     *
     * @return 模块实体类
     */
    override fun getModule(): IEntModule {
        return ThirdWebBarModule()
    }
}
