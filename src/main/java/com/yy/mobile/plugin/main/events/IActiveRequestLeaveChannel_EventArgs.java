/*
 * Carries whether a leave-channel request is forced; isForced reads the public field, which stays
 * writable.
 */
package com.yy.mobile.plugin.main.events;

public final class IActiveRequestLeaveChannel_EventArgs {

    public boolean isForced() {
        return forced;
    }

    public boolean forced;

    public IActiveRequestLeaveChannel_EventArgs(boolean forced) {
        this.forced = forced;
    }

}
