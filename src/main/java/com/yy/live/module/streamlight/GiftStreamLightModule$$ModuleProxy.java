/*
 * Factory that builds a new GiftStreamLightModule on every getModule call; no instance is kept
 * between calls.
 */
package com.yy.live.module.streamlight;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class GiftStreamLightModule$$ModuleProxy implements IModuleProxy {
    @Override
    public IEntModule getModule() {
        return new GiftStreamLightModule();
    }
}
