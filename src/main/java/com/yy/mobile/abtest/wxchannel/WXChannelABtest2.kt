/*
 * Control variant; onEnter does nothing, so existing Wx state is kept.
 */
package com.yy.mobile.abtest.wxchannel

class WXChannelABtest2 : WXChannelABtest() {
    override fun onEnter() {
    }

    override fun getName(): String {
        return "对照组"
    }
}
