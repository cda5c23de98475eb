/*
 * Event payload that pairs a user id with its LocationCache. Both fields are final and set once,
 * though the LocationCache itself has public mutable fields.
 */
package com.garvato.core.foundation;

/**
 * 获取位置成功
 */
public final class ILocationClient_onReceiveLocation_EventArgs {

    public final long uid;

    public final LocationCache location;

    public ILocationClient_onReceiveLocation_EventArgs(long uid, LocationCache location) {
        this.uid = uid;
        this.location = location;
    }

    public LocationCache getLocation() {
        return location;
    }

    public long getUid() {
        return uid;
    }

}
