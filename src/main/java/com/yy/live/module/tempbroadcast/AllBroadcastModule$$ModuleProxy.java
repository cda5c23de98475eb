/*
 * Gives the module framework a fresh AllBroadcastModule instance each time getModule is called.
 */
package com.yy.live.module.tempbroadcast;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final  class AllBroadcastModule$$ModuleProxy implements IModuleProxy {

    @Override
    public IEntModule getModule() {
        return new AllBroadcastModule();
    }
}
