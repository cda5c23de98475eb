/*
 * Event carrying an integer background type for the live room.
 */
package com.yy.mobile.liveapi.event;

public class LiveRoomBgEvent {
    public int bgType;

    public LiveRoomBgEvent(int bgType) {
        super();
        this.bgType = bgType;
    }

}
