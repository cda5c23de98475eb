/*
 * Supplies the module loader with a new FullSeviceBoradCastModule each time getModule is called.
 */
package com.yy.live.module.diamondBroadcastModule;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class FullSeviceBoradCastModule$$ModuleProxy implements IModuleProxy {
    @Override
    public IEntModule getModule() {
        return new FullSeviceBoradCastModule();
    }
}
