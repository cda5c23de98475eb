/*
 * Supplies a new UserLevelInfoModule instance each time getModule is called.
 */
package com.yy.live.module.userlevel

import com.duowan.mobile.entlive.domain.IEntModule
import com.duowan.mobile.entlive.domain.IModuleProxy

class `UserLevelInfoModule$$ModuleProxy` : IModuleProxy {

    override fun getModule(): IEntModule {
        return UserLevelInfoModule()
    }
}
