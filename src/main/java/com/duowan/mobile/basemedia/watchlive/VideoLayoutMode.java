/*
 * Aspect ratio modes for the video layout, each with a ratio label; toString prints e.g.
 * "[SIXTEEN_NINE=>16:9]".
 */
package com.duowan.mobile.basemedia.watchlive;

public enum VideoLayoutMode {
    NINE_SIXTEEN("9:16"),
    SIXTEEN_NINE("16:9"),
    FOUR_THREE("4:3"),
    UNKNOWN("unknown")
    ;

    public final String desc;

    VideoLayoutMode(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "[" + this.name() + "=>" + desc+"]";
    }
}
