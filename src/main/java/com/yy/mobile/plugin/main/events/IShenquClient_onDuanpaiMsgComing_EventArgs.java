/*
 * Pairs an integer message type with a string-to-string parameter map, both final and assigned
 * once.
 */
package com.yy.mobile.plugin.main.events;

import java.util.Map;

/**
 * IShenquClient.java interface onDuanpaiMsgComing() method's arguments
 */
public final class IShenquClient_onDuanpaiMsgComing_EventArgs {

    public final int msgType;
    public final Map<String, String> msgParams;

    public IShenquClient_onDuanpaiMsgComing_EventArgs(int msgType, Map<String, String> msgParams) {
        this.msgType = msgType;
        // The map is kept by reference, so its entries can still change even though the field
        // cannot.
        this.msgParams = msgParams;
    }

    public Map<String, String> getMsgParams() {
        return this.msgParams;
    }

    public int getMsgType() {
        return this.msgType;
    }

}
