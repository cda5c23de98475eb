package com.garvato.core.ent.event;

/**
 * A broadcast packet as it arrived: its max and min type, raw payload, and whether it came as a
 * persistent broadcast.
 */
public final class IEntClient_onBroadcast_EventArgs {
    private final int maxType;
    private final int minType;
    private final byte[] payload;
    private final boolean persistent;

    public IEntClient_onBroadcast_EventArgs(int maxType, int minType, byte[] payload, boolean persistent) {
        this.maxType = maxType;
        this.minType = minType;
        this.payload = payload;
        this.persistent = persistent;
    }

    public int getMaxType() {
        return maxType;
    }

    public int getMinType() {
        return minType;
    }

    public byte[] getPayload() {
        return payload;
    }

    public boolean isPersistent() {
        return persistent;
    }
}
