package com.garvato.core.cavalier;

/**
 * A user's knight (cavalier) info from the cavalier info reply (JSON); the combo level and its
 * due time are updated by the combo task finish push.
 */
public class CavalierInfo {
    public long uid;
    public int comboLevel;
    public String comboDueTime;

    @Override
    public String toString() {
        return "CavalierInfo{uid=" + uid + ", comboLevel=" + comboLevel + ", comboDueTime='" + comboDueTime + "'}";
    }
}
