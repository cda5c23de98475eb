/*
 * Supplies a new PKModule on each getModule call through the IModuleProxy interface.
 */
package com.yy.live.module.pk;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class PKModule$$ModuleProxy implements IModuleProxy {

    public PKModule$$ModuleProxy() {
    }

    public IEntModule getModule() {
        return new PKModule();
    }
}
