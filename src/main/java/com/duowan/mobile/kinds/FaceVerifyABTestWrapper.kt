/*
 * Configures a LayerKindWrapper for FaceVerifyABTest with fixed strings and numbers ending in
 * "action", and maps its two subclasses.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.abtest.faceverify.FaceVerifyABTest
import com.yy.mobile.abtest.faceverify.FaceVerifyABTest1
import com.yy.mobile.abtest.faceverify.FaceVerifyABTest2

class FaceVerifyABTestWrapper(storage: KindStorage, clz: Class<FaceVerifyABTest>) : LayerKindWrapper<FaceVerifyABTest>(storage,
        "yy_pass_replace",
        2,
        clz,
        2,
        "pass活体腾讯切为百度",
        "yysdkbaseandroid",
        "action") {
    override fun initializeIndex() {
        // FaceVerifyABTest1 takes (1, 0) and FaceVerifyABTest2 takes (2, 1), whose first value
        // equals the third constructor argument, 2.
        mapIndex(1, 0, FaceVerifyABTest1::class.java)
        mapIndex(2, 1, FaceVerifyABTest2::class.java)
    }
}
