package com.duowan.mobile.livebasebiz.event

/**
 * The channel owner right of uid in the channel topCid/subCid changed to owRight.
 */
class IPluginCenterClient_onOwRightChange_EventArgs(val uid: Long, val topCid: Long, val subCid: Long, val owRight: Boolean)
