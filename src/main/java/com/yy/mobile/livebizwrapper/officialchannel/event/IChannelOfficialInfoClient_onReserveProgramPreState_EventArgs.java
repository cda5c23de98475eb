/*
 * Carries a map from Integer keys to Boolean states, stored by reference once; getStates returns
 * that same map.
 */
package com.yy.mobile.livebizwrapper.officialchannel.event;

import java.util.Map;

public final class IChannelOfficialInfoClient_onReserveProgramPreState_EventArgs {
    public final Map<Integer, Boolean> states;

    public IChannelOfficialInfoClient_onReserveProgramPreState_EventArgs(Map<Integer, Boolean> states) {
        this.states = states;
    }

    public Map<Integer, Boolean> getStates() {
        return states;
    }
}
