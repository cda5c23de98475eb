/*
 * Returns a new GiftComponentModule on every getModule call, with no caching.
 */
package com.yy.mobile.ui.streamlight;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class GiftComponentModule$$ModuleProxy implements IModuleProxy {
        @Override
        public IEntModule getModule() {
        return new GiftComponentModule();
    }
}
