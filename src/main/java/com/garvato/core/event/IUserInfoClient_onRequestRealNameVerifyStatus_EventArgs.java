package com.garvato.core.event;

/**
 * Answer of a real-name verification status request: the request result (0 = success), the uid
 * asked about and its verification status.
 */
public final class IUserInfoClient_onRequestRealNameVerifyStatus_EventArgs {
    private final int result;
    private final long uid;
    private final int status;

    public IUserInfoClient_onRequestRealNameVerifyStatus_EventArgs(int result, long uid, int status) {
        this.result = result;
        this.uid = uid;
        this.status = status;
    }

    public int getResult() {
        return result;
    }

    public long getUid() {
        return uid;
    }

    public int getStatus() {
        return status;
    }
}
