/*
 * Holds one final int result set at construction; the class is not final, so it can be subclassed.
 */
package com.duowan.mobile.entlive.events;

public class ILiveComponentClient_checkScreenCapturePermissionResult_EventArgs {
    public final int result;

    public ILiveComponentClient_checkScreenCapturePermissionResult_EventArgs(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
