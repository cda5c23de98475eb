/*
 * Binds PublicChatSubscribeAbTest to fixed LayerKindWrapper constructor constants and, in
 * initializeIndex, to two numbered variant classes.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.livebizwrapper.abtest.PublicChatSubscribeAbTest
import com.yy.mobile.livebizwrapper.abtest.PublicChatSubscribeAbTest1
import com.yy.mobile.livebizwrapper.abtest.PublicChatSubscribeAbTest2

/**
 * Only storage and clz come from the caller; the key string, both integer 2 values, the label and
 * the module string are literals.
 */
class PublicChatSubscribeAbTestWrapper(storage: KindStorage, clz: Class<PublicChatSubscribeAbTest>) : LayerKindWrapper<PublicChatSubscribeAbTest>(storage, "yy_android_746_barrage_follow", 2, clz, 2, "7.46 直播间互动提升需求-弹幕关注标签", "yysdklivebasebizandroid", "action") {

    override fun initializeIndex() {
        mapIndex(1, 0, PublicChatSubscribeAbTest1::class.java)
        mapIndex(2, 1, PublicChatSubscribeAbTest2::class.java)
    }

}
