/*
 * Creates a new SvgaPlayModule on every getModule call, so callers never share an instance.
 */
package com.yy.live.module.svga;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class SvgaPlayModule$$ModuleProxy implements IModuleProxy {
    @Override
    public IEntModule getModule() {
        return new SvgaPlayModule();
    }
}
