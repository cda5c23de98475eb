/*
 * Event carrying one final int, applyNumber, set by the constructor and returned by
 * getApplyNumber.
 */
package com.yy.mobile.livebasebiz.event;

public final class ILianMaiClient_notifyApplyNumber_EventArgs {

    public final int applyNumber;

    public ILianMaiClient_notifyApplyNumber_EventArgs(int applyNumber) {
        this.applyNumber = applyNumber;

    }

    public int getApplyNumber() {
        return applyNumber;
    }
}
