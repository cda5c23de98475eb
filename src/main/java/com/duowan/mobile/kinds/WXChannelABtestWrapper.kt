/*
 * Declares the wrapper for WXChannelABtest, passing fixed arguments to LayerKindWrapper and
 * registering two numbered implementation classes in initializeIndex.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.abtest.wxchannel.WXChannelABtest
import com.yy.mobile.abtest.wxchannel.WXChannelABtest1
import com.yy.mobile.abtest.wxchannel.WXChannelABtest2

/**
 * The module string is yysdkmainandroid; the third argument, 2, equals the first value of the
 * second mapIndex call, and the fifth, 2, matches the registration count.
 */
class WXChannelABtestWrapper(storage: KindStorage, clz: Class<WXChannelABtest>)
    : LayerKindWrapper<WXChannelABtest>(
        storage, 
        "yy_android_734_weixin", 
        2, 
        clz, 
        2, 
        "7.34新用户微信服务通知", 
        "yysdkmainandroid", 
        "action") {
    override fun initializeIndex() {
        // Values 1 and 2 pair with second values 0 and 1 and with the classes suffixed 1 and 2.
        mapIndex(1, 0, WXChannelABtest1::class.java)
        mapIndex(2, 1, WXChannelABtest2::class.java)
    }
}
