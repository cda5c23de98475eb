package com.yy.mobile.plugin.main.event

/**
 * 外部打开分享面板的点击
 */
class IEntLiveClient_onShareClick_EventArgs
