package com.duowan.mobile.livebasebiz.event;

/**
 * Asks the in-room plug-in centre to hide.
 */
public final class IPluginCenterClient_hidePluginCenter_EventArgs {
}
