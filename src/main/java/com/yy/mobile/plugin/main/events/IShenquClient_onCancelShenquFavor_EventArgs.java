/*
 * Identifies the item of a cancel event by an int type and a long id, both final fields fixed at
 * construction and read back unchanged by the getters.
 */
package com.yy.mobile.plugin.main.events;

/**
 * IShenquClient.java interface onCancelShenquFavor() method's arguments
 */
public final class IShenquClient_onCancelShenquFavor_EventArgs {

    public final int shenquType;
    public final long shenquId;

    public IShenquClient_onCancelShenquFavor_EventArgs(int shenquType, long shenquId) {
        this.shenquType = shenquType;
        this.shenquId = shenquId;
    }

    public long getShenquId() {
        return this.shenquId;
    }

    public int getShenquType() {
        return this.shenquType;
    }

}
