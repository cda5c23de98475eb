package com.yy.mobile.liveapi.multifightpk;

/**
 * The multi-fight PK game status changed from lastStatus to curStatus.
 */
public class MultiFightPK_OnGameStatusChanged_EventArgs {

    public final int curStatus;

    public final int lastStatus;

    public MultiFightPK_OnGameStatusChanged_EventArgs(int curStatus, int lastStatus) {
        this.curStatus = curStatus;
        this.lastStatus = lastStatus;
    }
}
