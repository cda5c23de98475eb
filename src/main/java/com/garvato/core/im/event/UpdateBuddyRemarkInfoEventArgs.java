/*
 * Immutable event giving the new remark text for a buddy's uid; the constructor takes the uid
 * first.
 */
package com.garvato.core.im.event;

public final class UpdateBuddyRemarkInfoEventArgs {
    public final long buddyId;
    public final String remark;

    public String getRemark() {
        return remark;
    }

    public long getBuddyId() {
        return buddyId;
    }

    public UpdateBuddyRemarkInfoEventArgs(long buddyId, String remark) {
        this.buddyId = buddyId;
        this.remark = remark;
    }

}
