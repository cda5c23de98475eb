/*
 * Event payload carrying one action tag; the constructor always overwrites the empty-string
 * default, so a null argument leaves the tag null.
 */
package com.yy.mobile.livebizwrapper.slidefunction.events;

public class SlideBasicRedDotEventArgs {

    public String actionTag = "";

    public SlideBasicRedDotEventArgs(String actionTag) {
        this.actionTag = actionTag;
    }


    @Override
    public String toString() {
        return "SlideBasicRedDotEventArgs{" +
                ", actionTag='" + actionTag + '\'' +
                '}';
    }
}
