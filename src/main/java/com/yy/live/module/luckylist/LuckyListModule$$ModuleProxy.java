/*
 * Supplies the module framework with a new LuckyListModule instance each time getModule is called.
 */
package com.yy.live.module.luckylist;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class LuckyListModule$$ModuleProxy implements IModuleProxy {

    @Override
    public IEntModule getModule() {
        return new LuckyListModule();
    }
}
