/*
 * Identifies one item by an int type and a long id, both final and set together in the
 * constructor; the getters return the stored values unchanged.
 */
package com.yy.mobile.plugin.main.events;

/**
 * IShenquClient.java interface onAddShenquFavor() method's arguments
 */
public final class IShenquClient_onAddShenquFavor_EventArgs {

    public final int shenquType;
    public final long shenquId;

    public IShenquClient_onAddShenquFavor_EventArgs(int shenquType, long shenquId) {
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
