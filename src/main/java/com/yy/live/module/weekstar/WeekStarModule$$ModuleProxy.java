/*
 * Supplies a new WeekStarModule on every getModule call through the IModuleProxy interface.
 */
package com.yy.live.module.weekstar;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class WeekStarModule$$ModuleProxy implements IModuleProxy {
    @Override
    public IEntModule getModule() {
        return new WeekStarModule();
    }

}
