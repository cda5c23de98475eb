package com.duowan.mobile.livebasebiz.event

/**
 * Asks the authority pages to redraw; it carries nothing else.
 */
class IPluginCenterClient_refreshUI_EventArgs
