/*
 * Wraps LoginGuideABTest in a LayerKindWrapper that uses a fixed key and the
 * yysdklivebasebizandroid module string. Its initializeIndex links the two subclasses ending in 1
 * and 2.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.livebizwrapper.guideview.loginguide.abtest.LoginGuideABTest
import com.yy.mobile.livebizwrapper.guideview.loginguide.abtest.LoginGuideABTest1
import com.yy.mobile.livebizwrapper.guideview.loginguide.abtest.LoginGuideABTest2

class LoginGuideABTestWrapper(storage: KindStorage, clz: Class<LoginGuideABTest>) :
    LayerKindWrapper<LoginGuideABTest>(
        storage,
        "yy_android_21_dlydjl",
        2,
        clz,
        2,
        "SDK2.1登录引导激励实验",
        "yysdklivebasebizandroid",
        "action"
    ) {
    /**
     * The suffix of each subclass name matches the first argument. The second argument is one
     * less, so subclass 2 goes with 1.
     */
    override fun initializeIndex() {
        mapIndex(1, 0, LoginGuideABTest1::class.java)
        mapIndex(2, 1, LoginGuideABTest2::class.java)
    }
}
