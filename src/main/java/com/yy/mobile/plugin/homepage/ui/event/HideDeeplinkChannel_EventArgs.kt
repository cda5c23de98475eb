/*
 * Carries one mutable flag, false by default, for hiding or showing the deeplink channel.
 */
package com.yy.mobile.plugin.homepage.ui.event

/**
 * 隐藏/显示深链频道
 */
class HideDeeplinkChannel_EventArgs {
    var hidden = false
}
