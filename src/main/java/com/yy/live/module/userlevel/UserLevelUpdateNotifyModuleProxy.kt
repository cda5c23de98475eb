package com.yy.live.module.userlevel

import com.duowan.mobile.entlive.domain.IEntModule
import com.duowan.mobile.entlive.domain.IModuleProxy

class UserLevelUpdateNotifyModuleProxy : IModuleProxy {

    override fun getModule(): IEntModule {
        return UserLevelUpdateNotifyModule()
    }
}
