/*
 * Wraps RBCornerAttentionEnterPermanentAbtest in LayerKindWrapper and maps two variant classes,
 * one of them named RBCornerAttentionEnterPermanentAbtes1.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.livebasebiz.follow.abtest.RBCornerAttentionEnterPermanentAbtes1
import com.yy.mobile.livebasebiz.follow.abtest.RBCornerAttentionEnterPermanentAbtest
import com.yy.mobile.livebasebiz.follow.abtest.RBCornerAttentionEnterPermanentAbtest1

class RBCornerAttentionEnterPermanentAbtestWrapper(storage: KindStorage, clz: Class<RBCornerAttentionEnterPermanentAbtest>) : LayerKindWrapper<RBCornerAttentionEnterPermanentAbtest>(storage, "yy_android_29_gzancz", 2, clz, 2, "右下角关注入口常驻", "yysdklivebasebizandroid", "action") {

    override fun initializeIndex() {
        mapIndex(1, 0, RBCornerAttentionEnterPermanentAbtest1::class.java)
        // First argument 2 maps to RBCornerAttentionEnterPermanentAbtes1, which is a separate
        // import from the RBCornerAttentionEnterPermanentAbtest1 used on the line above, so
        // renaming either one touches a different class.
        mapIndex(2, 1, RBCornerAttentionEnterPermanentAbtes1::class.java)
    }

}
