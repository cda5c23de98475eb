/*
 * Carries the response to a user permission query for a uid in a sid, wrapping an
 * ETSessGetUserPermRes object.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import tv.athena.live.signalapi.entity.AthSessEvent;

public class UserPermissionsResEventArgs {
    public final long uid;
    public final long sid;
    public AthSessEvent.ETSessGetUserPermRes perm;

    public UserPermissionsResEventArgs(long uid, long sid, AthSessEvent.ETSessGetUserPermRes popMsg) {
        this.uid = uid;
        this.sid = sid;
        this.perm = popMsg;
    }

    public long getSid() {
        return sid;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Returns false when the response object is null. Otherwise it delegates to the object's
     * hasPerm for the given value.
     */
    public boolean hasPermission(int perm) {
        if (this.perm != null) {
            return this.perm.hasPerm(perm);
        }
        return false;
    }
}
