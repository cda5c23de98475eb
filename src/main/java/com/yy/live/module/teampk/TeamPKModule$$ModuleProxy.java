/*
 * Factory that builds a new TeamPKModule on every getModule call; nothing is cached.
 */
package com.yy.live.module.teampk;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class TeamPKModule$$ModuleProxy implements IModuleProxy {
    @Override
    public IEntModule getModule() {
        return new TeamPKModule();
    }
}
