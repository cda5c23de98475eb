package com.yy.mobile.event

/**
 *
 * 描述: 关闭某些webview的popup事件
 */
data class CloseWebviewPopupEvent constructor(
    var biz: String? = ""
)
