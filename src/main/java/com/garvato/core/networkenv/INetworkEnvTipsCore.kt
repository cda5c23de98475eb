/*
 * Contract for showing a mobile-network tip in each of three scenes on connectivity changes, and
 * for re-enabling tips in every scene.
 */
package com.garvato.core.networkenv

import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs

interface INetworkEnvTipsCore {
    fun onChannelStateChanged(args: IConnectivityClient_onConnectivityChange_EventArgs?)
    fun onSmallVideoStateChanged(args: IConnectivityClient_onConnectivityChange_EventArgs?)
    fun onAnchorLiveStateChanged(args: IConnectivityClient_onConnectivityChange_EventArgs?)

    fun resetTipsState()
}
