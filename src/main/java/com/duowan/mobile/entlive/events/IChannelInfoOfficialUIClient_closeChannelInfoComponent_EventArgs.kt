package com.duowan.mobile.entlive.events

/**
 * 关闭官频信息面板
 */
class IChannelInfoOfficialUIClient_closeChannelInfoComponent_EventArgs
