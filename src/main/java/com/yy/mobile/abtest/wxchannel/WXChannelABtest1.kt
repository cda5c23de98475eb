/*
 * Experimental variant: onEnter calls clearWxState on the IWXChannelCore obtained from
 * CoreFactory.
 */
package com.yy.mobile.abtest.wxchannel

import com.garvato.core.CoreFactory
import com.garvato.core.wxchannel.IWXChannelCore

class WXChannelABtest1 : WXChannelABtest() {
    override fun onEnter() {
        CoreFactory.getCore(IWXChannelCore::class.java).clearWxState()
    }

    override fun getName(): String {
        return "实验组"
    }
}
