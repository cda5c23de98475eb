/*
 * Event that names the uid and mic position of a stopped video stream. Both fields are public and
 * mutable, and uid also has a setter, so a handler can change it after construction.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat;

public class VideoStreamStopCompatEvent {
    public long uid;
    public int micPos;

    public VideoStreamStopCompatEvent(long uid, int micPos) {
        this.uid = uid;
        this.micPos = micPos;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "VideoStreamStopCompatEvent{" +
                "uid=" + uid +
                ", micPos=" + micPos +
                '}';
    }

    public int getMicPos() {
        return micPos;
    }
}
