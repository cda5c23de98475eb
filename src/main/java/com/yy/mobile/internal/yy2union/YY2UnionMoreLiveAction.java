/*
 * Keeps a stack of rooms: push one, read the last, return to it, or clear the stack. It also gets
 * and sets a countdown time.
 */
package com.yy.mobile.internal.yy2union;

import android.content.Context;

public interface YY2UnionMoreLiveAction {
    void addRoomToStack(RoomInfo roomInfo);

    RoomInfo getLastRoomInfo();

    void returnLastRoom(Context context);

    long getCountdownTime();

    void setCountdownTime(long time);

    void clearRoomStack();
}
