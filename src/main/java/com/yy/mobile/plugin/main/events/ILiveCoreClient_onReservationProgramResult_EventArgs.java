/*
 * Event payload with final fields reporting the result of a request: a success flag, an int result
 * code and the Uint32 request identifier.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.yyprotocol.core.Uint32;

public final class ILiveCoreClient_onReservationProgramResult_EventArgs {
    public final boolean success;
    public final int resultCode;
    public final Uint32 requestId;

    /**
     * Success and resultCode are stored as two separate values; nothing here checks that they
     * agree, so receivers should read them together.
     */
    public ILiveCoreClient_onReservationProgramResult_EventArgs(boolean success, int resultCode, Uint32 requestId) {
        this.success = success;
        this.resultCode = resultCode;
        this.requestId = requestId;
    }

    /**
     * The Uint32 reference is returned as stored, and it is null if the sender passed null.
     */
    public Uint32 getRequestId() {
        return requestId;
    }

    public int getResultCode() {
        return resultCode;
    }

    public boolean getSuccess() {
        return success;
    }
}
