/*
 * Supplies a fresh NewGameReminderModule on every getModule call, so callers never share an
 * instance.
 */
package com.yy.live.module.newGameReminder;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class NewGameReminderModule$$ModuleProxy implements IModuleProxy{
    @Override
    public IEntModule getModule() {
        return new NewGameReminderModule();
    }
}
