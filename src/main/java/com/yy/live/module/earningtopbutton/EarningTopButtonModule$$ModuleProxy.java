/*
 * Supplies the module loader with a new EarningTopButtonModule each time getModule is called.
 */
package com.yy.live.module.earningtopbutton;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class EarningTopButtonModule$$ModuleProxy implements IModuleProxy {
    @Override
    public IEntModule getModule() {
        return new EarningTopButtonModule();
    }
}
