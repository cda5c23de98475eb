/*
 * Carries one group info object as the payload of a true-love info event.
 */
package com.garvato.core.truelove;

public class TrueLoveInfoEventArgs {
    public final TrueLoveGroupInfo groupInfo;

    public TrueLoveInfoEventArgs(TrueLoveGroupInfo info) {
        this.groupInfo = info;
    }

    public TrueLoveGroupInfo getGroupInfo() {
        return groupInfo;
    }
}
