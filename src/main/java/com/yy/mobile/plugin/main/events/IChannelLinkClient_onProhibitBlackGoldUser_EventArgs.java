/*
 * Immutable holder for an operation type code, a success flag and a message, each set once in the
 * constructor and read through public final fields.
 */
package com.yy.mobile.plugin.main.events;

/**
 * IChannelLinkClient.java interface onProhibitBlackGoldUser() method's arguments
 */
public final class IChannelLinkClient_onProhibitBlackGoldUser_EventArgs {

    public final int operType;
    public final boolean success;
    public final String message;

    public IChannelLinkClient_onProhibitBlackGoldUser_EventArgs(int operType, boolean success, String message) {
        this.operType = operType;
        this.success = success;
        this.message = message;
    }
}
