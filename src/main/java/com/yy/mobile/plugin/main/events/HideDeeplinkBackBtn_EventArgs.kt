package com.yy.mobile.plugin.main.events

/**
 * 隐藏 deeplink 返回按钮的事件
 */
data class HideDeeplinkBackBtn_EventArgs(
        var form: String
)
