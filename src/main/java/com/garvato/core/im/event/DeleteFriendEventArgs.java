/*
 * Immutable result of deleting a friend, pairing the friend's uid with a CoreError field; the
 * constructor takes the uid first.
 */
package com.garvato.core.im.event;

import com.garvato.core.CoreError;

public final class DeleteFriendEventArgs {
    public final long friendUid;
    public final CoreError error;

    public DeleteFriendEventArgs(long uid, CoreError error) {
        friendUid = uid;
        this.error = error;
    }

    public CoreError getError() {
        return error;
    }

    public long getFriendUid() {
        return friendUid;
    }
}
