package com.garvato.core.cavalier;

/**
 * The combo task finish push (JSON): the user, the combo level reached and the tail-light days;
 * webData keeps the raw text for the task web page, isWebShow marks it as not yet shown there.
 */
public class ComboTaskFinishInfo {
    public long uid;
    public int curLevel;
    public int tailLight;
    public transient boolean isWebShow;
    public transient String webData;

    @Override
    public String toString() {
        return "ComboTaskFinishInfo{uid=" + uid + ", curLevel=" + curLevel + ", tailLight=" + tailLight
                + ", isWebShow=" + isWebShow + "}";
    }
}
