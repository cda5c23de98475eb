/*
 * Result event for a live-permission check, adding an integer result and an extend string.
 * requestCheckPermission in the delegate returns a Flowable of this type.
 */
package com.yy.mobile.basicliveapi.event;

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish;

public class StartLiveRequestCheckPermissionEvent extends RequestBaseEvent<Lpfm2ClientLivepublish.CheckLivePermissionReq> {

    public int result;

    public String extend;

    @Override
    public String toString() {
        return "StartLiveRequestCheckPermissionEvent{" +
                "result=" + result +
                ", extend='" + extend + '\'' +
                ", state=" + state +
                ", baseResp=" + baseResp +
                '}';
    }

}
