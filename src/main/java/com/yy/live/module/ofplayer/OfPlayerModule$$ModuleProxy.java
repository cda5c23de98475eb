/*
 * Supplies the module framework with a new OfPlayerModule each time getModule is called.
 */
package com.yy.live.module.ofplayer;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class OfPlayerModule$$ModuleProxy implements IModuleProxy {
    @Override
    public IEntModule getModule() {
        return new OfPlayerModule();
    }
}
