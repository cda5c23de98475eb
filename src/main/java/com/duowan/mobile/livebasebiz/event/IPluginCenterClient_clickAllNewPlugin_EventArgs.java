package com.duowan.mobile.livebasebiz.event;

/**
 * Posted when the viewer has opened the last plug-in still marked new in the plug-in centre, so
 * the "new plug-in" marks elsewhere can be cleared. It carries no data.
 */
public final class IPluginCenterClient_clickAllNewPlugin_EventArgs {
}
