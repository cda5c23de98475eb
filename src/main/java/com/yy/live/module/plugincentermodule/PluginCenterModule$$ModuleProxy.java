/*
 * Factory hook that builds a new PluginCenterModule on each getModule call.
 */
package com.yy.live.module.plugincentermodule;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class PluginCenterModule$$ModuleProxy implements IModuleProxy {
    @Override
    public IEntModule getModule() {
        return new PluginCenterModule();
    }
}
