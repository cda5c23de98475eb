/*
 * Wraps RBCornerAttentionEnterAbtest in LayerKindWrapper with literal constants and registers two
 * numbered variant classes.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.livebasebiz.follow.abtest.RBCornerAttentionEnterAbtest
import com.yy.mobile.livebasebiz.follow.abtest.RBCornerAttentionEnterAbtest1
import com.yy.mobile.livebasebiz.follow.abtest.RBCornerAttentionEnterAbtest2

/**
 * Apart from the type, only the key and label strings differ from
 * RBCornerAttentionEnterPermanentAbtestWrapper; the integers and the module string match.
 */
class RBCornerAttentionEnterAbtestWrapper(storage: KindStorage, clz: Class<RBCornerAttentionEnterAbtest>) : LayerKindWrapper<RBCornerAttentionEnterAbtest>(storage, "yy_android_28_yxjgzrk", 2, clz, 2, "右下角关注入口-非付费用户", "yysdklivebasebizandroid", "action") {

    override fun initializeIndex() {
        mapIndex(1, 0, RBCornerAttentionEnterAbtest1::class.java)
        mapIndex(2, 1, RBCornerAttentionEnterAbtest2::class.java)
    }

}
