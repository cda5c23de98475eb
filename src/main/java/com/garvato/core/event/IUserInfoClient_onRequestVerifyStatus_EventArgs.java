package com.garvato.core.event;

/**
 * Answer of a certificate (verification) status request: the request result (0 = success), the
 * uid asked about and its status (0 not verified, 1 verified, 2 verified without data).
 */
public final class IUserInfoClient_onRequestVerifyStatus_EventArgs {
    private final int result;
    private final long uid;
    private final int status;

    public IUserInfoClient_onRequestVerifyStatus_EventArgs(int result, long uid, int status) {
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
