/*
 * Configures a LayerKindWrapper for DontStopLiveABTest, ending the superclass arguments with
 * "action", and maps its Enable and Disable classes.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.abtest.stoplive.DontStopLiveABTest
import com.yy.abtest.stoplive.DontStopLiveDisableABTest
import com.yy.abtest.stoplive.DontStopLiveEnableABTest

class DontStopLiveABTestWrapper(storage: KindStorage, clz: Class<DontStopLiveABTest>) : LayerKindWrapper<DontStopLiveABTest>(storage,
        "yy_Android_736_withoutStoppingLive",
        2,
        clz,
        2,
        "手Y7.36.0转屏不停播",
        "yysdkentliveandroid",
        "action") {
    override fun initializeIndex() {
        // Enable takes pair (1, 0) and Disable takes (2, 1), whose first value equals the third
        // constructor argument, 2.
        mapIndex(1, 0, DontStopLiveEnableABTest::class.java)
        mapIndex(2, 1, DontStopLiveDisableABTest::class.java)
    }
}
