/*
 * Event payload with a final field holding a map from Integer keys to Boolean flags; the map is
 * stored by reference, so the sender and receivers share it and later changes show through.
 */
package com.yy.mobile.plugin.main.events;

import java.util.Map;

public final class ILiveCoreClient_onReservationProgramReq_EventArgs {
    public final Map<Integer, Boolean> reservations;

    public ILiveCoreClient_onReservationProgramReq_EventArgs(Map<Integer, Boolean> reservations) {
        this.reservations = reservations;
    }

    public Map<Integer, Boolean> getReservations() {
        return reservations;
    }
}
