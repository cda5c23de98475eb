package com.duowan.mobile.livebasebiz.event

/**
 * Posted when the channel owner list has been fetched; listeners read it from the plug-in center core.
 */
class IPluginCenterClient_getOwUserSuccess_EventArgs
