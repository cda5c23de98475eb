/*
 * Event object carrying one viewer's int uid in a public mutable field.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.caton;

public class ViewerLostNotifyEvent {
    public int viewerUid;

    public ViewerLostNotifyEvent(int viewerUid) {
        this.viewerUid = viewerUid;
    }
}
