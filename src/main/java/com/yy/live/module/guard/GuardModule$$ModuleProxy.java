/*
 * Hands out a new GuardModule instance on every getModule call.
 */
package com.yy.live.module.guard;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class GuardModule$$ModuleProxy implements IModuleProxy {
    @Override
    public IEntModule getModule() {
        return new GuardModule();
    }
}
