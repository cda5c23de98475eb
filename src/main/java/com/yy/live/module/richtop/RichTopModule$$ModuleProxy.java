/*
 * Factory that builds a new RichTopModule on every getModule call; nothing is cached.
 */
package com.yy.live.module.richtop;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class RichTopModule$$ModuleProxy implements IModuleProxy {
    @Override
    public IEntModule getModule() {
        return new RichTopModule();
    }
}
