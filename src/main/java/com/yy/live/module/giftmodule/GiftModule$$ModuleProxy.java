/*
 * Hands the gift module to the module system, creating a new GiftModule on every getModule call.
 */
package com.yy.live.module.giftmodule;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class GiftModule$$ModuleProxy implements IModuleProxy {

    @Override
    public IEntModule getModule() {
        return new GiftModule();
    }
}
