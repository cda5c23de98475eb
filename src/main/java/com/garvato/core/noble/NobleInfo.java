package com.garvato.core.noble;

/**
 * A user's noble level as cached from the noble info replies, with the activity noble type.
 */
public class NobleInfo {
    public long uid;
    public int level;
    public int actNobleType;

    @Override
    public String toString() {
        return "NobleInfo{uid=" + uid + ", level=" + level + ", actNobleType=" + actNobleType + "}";
    }
}
