package com.yy.config;

/**
 * Switch "useBidong": whether the wall-thump (bidong) effect is used (1 = on).
 */
public class WallThumpTypeData {
    public int isOpen = 0;

    public void parse(int isOpen) {
        this.isOpen = isOpen;
    }

    @Override
    public String toString() {
        return "WallThumpTypeData{isOpen=" + this.isOpen + '}';
    }
}
