/*
 * Wraps StayRecommendABTest in LayerKindWrapper with four variant classes, three numbered and one
 * default.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.entlive.stay.abtest.StayRecommendABTest
import com.yy.mobile.entlive.stay.abtest.StayRecommendABTest1
import com.yy.mobile.entlive.stay.abtest.StayRecommendABTest2
import com.yy.mobile.entlive.stay.abtest.StayRecommendABTest3
import com.yy.mobile.entlive.stay.abtest.StayRecommendABTestDefault

/**
 * Both integer arguments are 4 here, against 2 in the two-variant wrappers, matching the four
 * mapIndex calls.
 */
class StayRecommendABTestWrapper(storage: KindStorage, clz: Class<StayRecommendABTest>) : LayerKindWrapper<StayRecommendABTest>(storage, "yy_android_21_cjeccce", 4, clz, 4, "挽留弹窗实验组件", "yysdkentliveandroid", "action") {

    override fun initializeIndex() {
        mapIndex(1, 0, StayRecommendABTest1::class.java)
        mapIndex(2, 1, StayRecommendABTest2::class.java)
        mapIndex(3, 2, StayRecommendABTest3::class.java)
        // The last first argument, 4, goes to StayRecommendABTestDefault and equals the third
        // constructor argument.
        mapIndex(4, 3, StayRecommendABTestDefault::class.java)
    }

}
