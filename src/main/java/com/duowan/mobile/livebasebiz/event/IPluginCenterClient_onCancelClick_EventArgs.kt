package com.duowan.mobile.livebasebiz.event

/**
 * Posted when the user cancels on the authority page; it carries nothing else.
 */
class IPluginCenterClient_onCancelClick_EventArgs
