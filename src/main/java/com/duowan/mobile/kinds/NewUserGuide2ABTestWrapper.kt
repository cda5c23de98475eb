/*
 * Wraps NewUserGuide2ABTest in a LayerKindWrapper under the yysdkbaseandroid module string. Its
 * initializeIndex maps only one subclass.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.abtest.newuserguide.NewUserGuide2ABTest
import com.yy.mobile.abtest.newuserguide.NewUserGuide2ABTest3

class NewUserGuide2ABTestWrapper(storage: KindStorage, clz: Class<NewUserGuide2ABTest>) :
    LayerKindWrapper<NewUserGuide2ABTest>(
        storage,
        "yy_android_735_newuser02",
        3,
        clz,
        1,
        "新用户引导2.0",
        "yysdkbaseandroid",
        "action"
    ) {
    override fun initializeIndex() {
        // Unlike the other wrappers here, the first argument is 3 and the second is 0, so the two
        // numbers are not one apart.
        mapIndex(3, 0, NewUserGuide2ABTest3::class.java)
    }
}
