package com.yy.mobile.plugin.main.events;

import com.garvato.core.utils.IConnectivityCore;

/**
 * Posted when the network state changes, with the state before and after the change.
 */
public final class IConnectivityClient_onConnectivityChange_EventArgs {
    private final IConnectivityCore.ConnectivityState mOldState;
    private final IConnectivityCore.ConnectivityState mNewState;

    public IConnectivityClient_onConnectivityChange_EventArgs(IConnectivityCore.ConnectivityState oldState,
            IConnectivityCore.ConnectivityState newState) {
        mOldState = oldState;
        mNewState = newState;
    }

    public IConnectivityCore.ConnectivityState getOldState() {
        return mOldState;
    }

    public IConnectivityCore.ConnectivityState getNewState() {
        return mNewState;
    }
}
