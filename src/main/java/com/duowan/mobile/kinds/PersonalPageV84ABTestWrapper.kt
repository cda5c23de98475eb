/*
 * Wraps PersonalPageV84ABTest in a LayerKindWrapper. Its key is the same string that the mainapi
 * syringe puts in featureMap for this Kind class. initializeIndex then maps two subclasses.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.abtest.personalpage.PersonalPageV84ABTest
import com.yy.mobile.abtest.personalpage.PersonalPageV84ABTest1
import com.yy.mobile.abtest.personalpage.PersonalPageV84ABTest2

class PersonalPageV84ABTestWrapper(storage: KindStorage, clz: Class<PersonalPageV84ABTest>) :
    LayerKindWrapper<PersonalPageV84ABTest>(
        storage,
        "yy_Android_840_profilepage",
        2,
        clz,
        2,
        "手Y_android_v8.4_个人中心改版",
        "yysdkmainandroid",
        "action"
    ) {
    /**
     * The pairs follow the pattern used across this package: (1, 0) for the first subclass and (2,
     * 1) for the second.
     */
    override fun initializeIndex() {
        mapIndex(1, 0, PersonalPageV84ABTest1::class.java)
        mapIndex(2, 1, PersonalPageV84ABTest2::class.java)
    }
}
