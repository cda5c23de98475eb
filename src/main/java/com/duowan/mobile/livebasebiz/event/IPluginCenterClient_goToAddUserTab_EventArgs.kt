package com.duowan.mobile.livebasebiz.event

/**
 * Asks the authority page to switch to its add-user tab; it carries nothing else.
 */
class IPluginCenterClient_goToAddUserTab_EventArgs
