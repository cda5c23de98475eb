/*
 * Supplies a new CommonFuncNoticeModule on every getModule call, serving as this module's
 * IModuleProxy factory.
 */
package com.yy.live.module.commonfuncnotice;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class CommonFuncNoticeModule$$ModuleProxy implements IModuleProxy {
    @Override
    public IEntModule getModule() {
        return new CommonFuncNoticeModule();
    }
}
