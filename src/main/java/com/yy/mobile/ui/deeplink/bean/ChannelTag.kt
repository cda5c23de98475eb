/*
 * Known deep-link channels, each paired with a numeric string code.
 */
package com.yy.mobile.ui.deeplink.bean

enum class ChannelTag(val value: String) {
    NONE("0"),
    OPPO("1"),
    VIVO("2"),
    BAIDU("3"),
    IQIYI("4")

}
