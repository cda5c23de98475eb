/*
 * Supplies the module framework with a new MagicHatModule instance on each getModule call.
 */
package com.yy.live.module.magichat;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class MagicHatModule$$ModuleProxy implements IModuleProxy {

    @Override
    public IEntModule getModule() {
        return new MagicHatModule();
    }
}
