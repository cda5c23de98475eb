/*
 * Reports a connectivity change as an old and a new IConnectivityCore.ConnectivityState, both
 * stored as passed. Of the three getters, getNewState and getCurrentState return the same value.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.utils.IConnectivityCore;

/**
 * {@link IConnectivityClient# onConnectivityChange}
 */
final public class IConnectivityClient_onConnectivityChange_EventArgs {

    public final IConnectivityCore.ConnectivityState old;

    public final IConnectivityCore.ConnectivityState newState;
    public IConnectivityClient_onConnectivityChange_EventArgs(IConnectivityCore.ConnectivityState old, IConnectivityCore.ConnectivityState newState) {

        this.old = old;
        this.newState = newState;
    }

    public IConnectivityCore.ConnectivityState getNewState(){
        return newState;
    }

    public IConnectivityCore.ConnectivityState getOldState(){
        return old;
    }

    /**
     * Alias of getNewState: it returns newState, so the current state and the new state always
     * agree for this event.
     */
    public IConnectivityCore.ConnectivityState getCurrentState() {
        return newState;
    }
}
