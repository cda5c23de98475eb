/*
 * Process-wide holder of one parkourKing flag, reached through getInstance.
 */
package com.garvato.core.parkourkingbiz;

import com.yy.mobile.util.log.MLog;

public class ParkourKingApi {

    public static final String TAG = "ParkourKingApi";

    public boolean parkourKing;

    /**
     * Logs the new value before storing it; writes made directly to the public field skip this
     * log.
     */
    public void setParkourKing(boolean parkourKing) {
        MLog.info(TAG, "#setParkourKing called with: parkourKing = " +
                parkourKing);
        this.parkourKing = parkourKing;
    }

    public boolean getParkourKing() {
        return parkourKing;
    }

    /**
     * The instance is created when Holder is first loaded, which happens on the first getInstance
     * call.
     */
    private static class Holder {
        public static final ParkourKingApi INSTANCE = new ParkourKingApi();

        public static ParkourKingApi getInstance() {
            return INSTANCE;
        }
    }

    public static ParkourKingApi getInstance(){
        return Holder.getInstance();
    }
}
