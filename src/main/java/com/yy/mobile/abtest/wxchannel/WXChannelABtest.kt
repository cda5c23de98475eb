/*
 * Experiment base; each variant runs its own action when onEnter is called.
 */
package com.yy.mobile.abtest.wxchannel

import com.duowan.mobile.main.kinds.Kind

abstract class WXChannelABtest : Kind {
    abstract fun onEnter()
}
