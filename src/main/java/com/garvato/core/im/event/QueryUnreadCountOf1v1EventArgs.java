/*
 * Immutable event reporting the unread message count for one buddy; the constructor takes the uid
 * first, then the count.
 */
package com.garvato.core.im.event;

public final class QueryUnreadCountOf1v1EventArgs {
    public final int unreadMsgCount;
    public final long buddyId;

    public QueryUnreadCountOf1v1EventArgs(long uid, int count) {
        buddyId = uid;
        unreadMsgCount = count;
    }

    public long getBuddyId() {
        return buddyId;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    @Override
    public String toString() {
        // The output uses the label QueryUnreadMsgCountEventArgs, not this class's name, so search
        // logs for that text.
        return "QueryUnreadMsgCountEventArgs{" + "unreadMsgCount=" + unreadMsgCount + ", buddyId=" + buddyId + '}';
    }
}
