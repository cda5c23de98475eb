/*
 * Supplies a new UserLevelUpdateNotifyModule instance each time getModule is called.
 */
package com.yy.live.module.userlevel

import com.duowan.mobile.entlive.domain.IEntModule
import com.duowan.mobile.entlive.domain.IModuleProxy

class `UserLevelUpdateNotifyModule$$ModuleProxy` : IModuleProxy {

    override fun getModule(): IEntModule {
        return UserLevelUpdateNotifyModule()
    }
}
