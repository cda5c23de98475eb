/*
 * Back-link settings for a deep-link source. Every field defaults to an empty string except
 * isShowButton, which defaults to "1".
 */
package com.yy.mobile.ui.deeplink.bean

data class DplinkBackInfo(
        var btnName: String = "",
        var backUrl: String = "",
        var channelTag: String = "",
        var appName: String = "",
        var iconUrl: String = "",
        var isShowButton: String = "1",
        var bgColor: String = "",
        var textColor: String = "",
        var backIcon: String = ""
)
