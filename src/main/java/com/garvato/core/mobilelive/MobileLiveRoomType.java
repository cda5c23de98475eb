/*
 * Holds an integer room type, set at construction and read back through getRoomType.
 */
package com.garvato.core.mobilelive;

public class MobileLiveRoomType {
    public int roomType = 0;

    public MobileLiveRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getRoomType() {
        return this.roomType;
    }
}
