/*
 * Event carrying one bless text string, which defaults to empty.
 */
package com.yy.mobile.livebizwrapper.chatscreen.event;

public class BlessEvent {

    public String text = "";

    public BlessEvent(String text) {
        this.text = text;
    }
}
