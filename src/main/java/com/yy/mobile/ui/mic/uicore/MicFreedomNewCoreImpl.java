/*
 * Holds the freedom flag in memory in one lazily created shared instance. The flag starts false
 * and changes only through setFreedomEnabled.
 */
package com.yy.mobile.ui.mic.uicore;

public class MicFreedomNewCoreImpl implements IMicFreedomNewCore {

    public static MicFreedomNewCoreImpl instance;

    public boolean freedomEnabled = false;

    public static MicFreedomNewCoreImpl getInstance() {
        if (instance == null) {
            instance = new MicFreedomNewCoreImpl();
        }
        return instance;
    }

    @Override
    public boolean isFreedomEnabled() {
        return freedomEnabled;
    }

    @Override
    public void setFreedomEnabled(boolean enabled) {
        this.freedomEnabled = enabled;
    }
}
