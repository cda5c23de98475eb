/*
 * Gives the module framework a new PKWebModule on every getModule call.
 */
package com.yy.live.module.pkweb;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class PKWebModule$$ModuleProxy implements IModuleProxy {
    @Override
    public IEntModule getModule() {
        return new PKWebModule();
    }

}
