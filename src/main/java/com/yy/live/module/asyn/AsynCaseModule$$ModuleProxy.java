/*
 * Hands out a new AsynCaseModule on each getModule call, through the IModuleProxy interface.
 */
package com.yy.live.module.asyn;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class AsynCaseModule$$ModuleProxy implements IModuleProxy {

    @Override public IEntModule getModule() {
        return new AsynCaseModule();
    }
}
