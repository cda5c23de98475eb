/*
 * Factory hook that builds a new PrivilegeModule on each getModule call.
 */
package com.yy.live.module.privilege;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class PrivilegeModule$$ModuleProxy implements IModuleProxy {
    @Override
    public IEntModule getModule() {
        return new PrivilegeModule();
    }
}
