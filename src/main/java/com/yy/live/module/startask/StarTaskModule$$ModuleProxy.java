/*
 * Factory that builds a new StarTaskModule on every getModule call; nothing is cached.
 */
package com.yy.live.module.startask;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class StarTaskModule$$ModuleProxy implements IModuleProxy {
    @Override
    public IEntModule getModule() {
        return new StarTaskModule();
    }
}
