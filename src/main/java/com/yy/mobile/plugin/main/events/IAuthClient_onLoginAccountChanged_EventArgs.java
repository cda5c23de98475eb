/*
 * Immutable pair of the uid before and after a login account change; the constructor takes the old
 * uid first.
 */
package com.yy.mobile.plugin.main.events;

/**
 * 登录账号变更。
 *
 */

public final class IAuthClient_onLoginAccountChanged_EventArgs {
    public final long oldUid;
    public final long newUid;

    public IAuthClient_onLoginAccountChanged_EventArgs(long oldUid, long newUid) {
        this.oldUid = oldUid;
        this.newUid = newUid;
    }

    public long getNewUid() {
        return newUid;
    }

    public long getOldUid() {
        return oldUid;
    }
}
