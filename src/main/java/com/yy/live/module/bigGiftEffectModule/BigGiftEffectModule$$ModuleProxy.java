/*
 * Hands out a new BigGiftEffectModule on each getModule call, through the IModuleProxy interface.
 */
package com.yy.live.module.bigGiftEffectModule;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class BigGiftEffectModule$$ModuleProxy implements IModuleProxy {

    @Override public IEntModule getModule() {
        return new BigGiftEffectModule();
    }
}
