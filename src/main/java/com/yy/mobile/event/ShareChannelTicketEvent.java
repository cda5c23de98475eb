/*
 * Event payload with one mutable count that starts at 0.
 */
package com.yy.mobile.event;

public class ShareChannelTicketEvent {
    public int count = 0;

    public ShareChannelTicketEvent(){
    }

}
