/*
 * Holds one public enabled flag, set at construction and writable afterwards.
 */
package com.yy.mobile.ui.liveinfo;

public class ChangeOfficialLiveRoomPositionArg {

    public boolean enabled;

    public ChangeOfficialLiveRoomPositionArg(boolean enabled) {
        this.enabled = enabled;
    }
}
