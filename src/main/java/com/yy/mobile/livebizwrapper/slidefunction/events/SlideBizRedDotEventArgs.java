/*
 * Event payload that pairs a red-dot visibility flag with the action tag it applies to. The
 * constructor overwrites both defaults, so a null tag passed in stays null.
 */
package com.yy.mobile.livebizwrapper.slidefunction.events;

public class SlideBizRedDotEventArgs {

    public boolean showRedDot = false;

    public String actionTag = "";

    public SlideBizRedDotEventArgs(boolean showRedDot, String actionTag) {
        this.showRedDot = showRedDot;
        this.actionTag = actionTag;
    }

    @Override
    public String toString() {
        return "SlideBizRedDotEventArgs{" +
                "showRedDot=" + showRedDot +
                ", actionTag='" + actionTag + '\'' +
                '}';
    }
}
