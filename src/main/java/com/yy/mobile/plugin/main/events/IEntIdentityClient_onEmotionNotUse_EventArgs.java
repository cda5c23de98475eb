/*
 * Holds one boolean flag in a final field, set by the constructor and returned unchanged by
 * getFlag.
 */
package com.yy.mobile.plugin.main.events;

public final class IEntIdentityClient_onEmotionNotUse_EventArgs {
    public final boolean flag;

    public IEntIdentityClient_onEmotionNotUse_EventArgs(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
