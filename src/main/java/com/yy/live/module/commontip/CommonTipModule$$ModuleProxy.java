/*
 * Returns a new CommonTipModule from every getModule call, so the module can be created through
 * the IModuleProxy interface.
 */
package com.yy.live.module.commontip;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class CommonTipModule$$ModuleProxy implements IModuleProxy{
    @Override
    public IEntModule getModule() {
        return new CommonTipModule();
    }
}
