package com.garvato.core.cavalier;

/**
 * The combo task broadcast (JSON): who reached which combo level, with the flight name and count.
 */
public class ComboBroadcastInfo {
    public long uid;
    public String name;
    public String flyFlag;
    public int flyNum;
    public int level;

    @Override
    public String toString() {
        return "ComboBroadcastInfo{uid=" + uid + ", name='" + name + "', flyFlag='" + flyFlag + "', flyNum=" + flyNum
                + ", level=" + level + "}";
    }
}
