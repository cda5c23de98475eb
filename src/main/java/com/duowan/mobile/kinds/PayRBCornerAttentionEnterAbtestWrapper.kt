/*
 * Wraps PayRBCornerAttentionEnterAbtest in a LayerKindWrapper. The storage and class are passed on
 * together with a fixed key, numbers and strings. initializeIndex then links the two numbered
 * subclasses.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.livebasebiz.follow.abtest.PayRBCornerAttentionEnterAbtest
import com.yy.mobile.livebasebiz.follow.abtest.PayRBCornerAttentionEnterAbtest1
import com.yy.mobile.livebasebiz.follow.abtest.PayRBCornerAttentionEnterAbtest2

class PayRBCornerAttentionEnterAbtestWrapper(storage: KindStorage, clz: Class<PayRBCornerAttentionEnterAbtest>) :
    LayerKindWrapper<PayRBCornerAttentionEnterAbtest>(
        storage,
        "yy_android_29_fufeigzan",
        2,
        clz,
        2,
        "右下角关注入口-付费用户关注实验",
        "yysdklivebasebizandroid",
        "action"
    ) {
    /**
     * Subclass 1 takes the pair (1, 0) and subclass 2 takes (2, 1), so each second value is one
     * below its first.
     */
    override fun initializeIndex() {
        mapIndex(1, 0, PayRBCornerAttentionEnterAbtest1::class.java)
        mapIndex(2, 1, PayRBCornerAttentionEnterAbtest2::class.java)
    }
}
