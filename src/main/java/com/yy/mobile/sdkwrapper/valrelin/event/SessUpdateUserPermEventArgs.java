/*
 * Carries a session permission update for a user in a sid, wrapping an ETSessUpdateUserPerm
 * object.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import tv.athena.live.signalapi.entity.AthSessEvent;

public class SessUpdateUserPermEventArgs {
    public final long uid;
    public final long sid;
    public AthSessEvent.ETSessUpdateUserPerm perm;

    public SessUpdateUserPermEventArgs(long uid, long sid, AthSessEvent.ETSessUpdateUserPerm perm) {
        this.uid = uid;
        this.sid = sid;
        this.perm = perm;
    }

    public long getSid() {
        return sid;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Returns false when no permission object is held. Otherwise it asks perm.hasPerm about the
     * given permission value.
     */
    public boolean hasPermission(int perm) {
        if (this.perm != null) {
            return this.perm.hasPerm(perm);
        }
        return false;
    }
}
