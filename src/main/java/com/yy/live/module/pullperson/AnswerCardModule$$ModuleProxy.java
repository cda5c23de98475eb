/*
 * Supplies a new AnswerCardModule instance each time getModule is called.
 */
package com.yy.live.module.pullperson;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class AnswerCardModule$$ModuleProxy implements IModuleProxy {

    @Override
    public IEntModule getModule() {
        return new AnswerCardModule();
    }
}
