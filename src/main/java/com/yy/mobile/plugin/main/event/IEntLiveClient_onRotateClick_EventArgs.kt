package com.yy.mobile.plugin.main.event

/**
 * 横竖屏切换的点击
 */
class IEntLiveClient_onRotateClick_EventArgs
