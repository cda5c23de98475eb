/*
 * Supplies a new TreasureModule on every getModule call; nothing is cached or reused.
 */
package com.yy.live.module.treasure;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class TreasureModule$$ModuleProxy implements IModuleProxy{
    @Override
    public IEntModule getModule(){
        return new TreasureModule();
    }
}
