/*
 * Event wrapping a map of EarningRxEvent objects keyed by integer. The constructor stores the
 * caller's map reference, so later changes the sender makes to it show through the getter.
 */
package com.yy.mobile.liveapi.commonnotice.event;

import java.util.HashMap;

public final class EarnigCommonRxEvent {
    public final HashMap<Integer, EarningRxEvent> mEarningEvents;

    public EarnigCommonRxEvent(HashMap<Integer, EarningRxEvent> earningEvents) {
        mEarningEvents = earningEvents;
    }

    public HashMap<Integer, EarningRxEvent> getEarningEvents() {
        return mEarningEvents;
    }

}
