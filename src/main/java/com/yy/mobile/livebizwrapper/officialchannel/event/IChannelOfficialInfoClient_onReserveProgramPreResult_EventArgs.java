/*
 * Bundles the outcome of a reserve request: a success flag, the reservation id and a raw Uint32
 * result. All three are set once in the constructor and exposed both as public final fields and
 * through getters.
 */
package com.yy.mobile.livebizwrapper.officialchannel.event;

import com.yy.mobile.yyprotocol.core.Uint32;

public final class IChannelOfficialInfoClient_onReserveProgramPreResult_EventArgs {
    public final boolean success;
    public final int reserveId;
    public final Uint32 result;

    public Uint32 getResult() {
        return result;
    }

    public int getReserveId() {
        return reserveId;
    }

    public boolean isSuccess() {
        return success;
    }


    public IChannelOfficialInfoClient_onReserveProgramPreResult_EventArgs(boolean success, int reserveId, Uint32 result) {
        this.success = success;
        this.reserveId = reserveId;
        this.result = result;
    }
}
