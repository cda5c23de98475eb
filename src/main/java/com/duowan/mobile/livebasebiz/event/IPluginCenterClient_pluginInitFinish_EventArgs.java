package com.duowan.mobile.livebasebiz.event;

/**
 * Tells the room that a plug-in has finished its start; it carries nothing else.
 */
public final class IPluginCenterClient_pluginInitFinish_EventArgs {
}
