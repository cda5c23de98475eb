/*
 * Wraps LikeToSubscribeAbTest in a LayerKindWrapper. The constructor passes on the storage and
 * class and adds a fixed key, numbers and module strings. initializeIndex then links three
 * numbered subclasses.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.livebasebiz.like.LikeToSubscribeAbTest
import com.yy.mobile.livebasebiz.like.LikeToSubscribeAbTest1
import com.yy.mobile.livebasebiz.like.LikeToSubscribeAbTest2
import com.yy.mobile.livebasebiz.like.LikeToSubscribeAbTest3

class LikeToSubscribeAbTestWrapper(storage: KindStorage, clz: Class<LikeToSubscribeAbTest>) :
    LayerKindWrapper<LikeToSubscribeAbTest>(
        storage,
        "yy_android_28_dzhcfgz",
        3,
        clz,
        3,
        "2.8期点赞触发关注实验",
        "yysdklivebasebizandroid",
        "action"
    ) {
    /**
     * In each call the second number is the first minus one: 1 pairs with 0, 2 with 1 and 3 with
     * 2. Each pair is tied to its own subclass.
     */
    override fun initializeIndex() {
        mapIndex(1, 0, LikeToSubscribeAbTest1::class.java)
        mapIndex(2, 1, LikeToSubscribeAbTest2::class.java)
        mapIndex(3, 2, LikeToSubscribeAbTest3::class.java)
    }
}
