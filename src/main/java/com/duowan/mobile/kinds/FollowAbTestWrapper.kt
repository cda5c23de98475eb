/*
 * Configures a LayerKindWrapper for FollowAbTest with fixed strings and numbers ending in
 * "action", and maps FollowAbTest1 and FollowAbTest2.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.livebizwrapper.slidefunction.abtest.FollowAbTest
import com.yy.mobile.livebizwrapper.slidefunction.abtest.FollowAbTest1
import com.yy.mobile.livebizwrapper.slidefunction.abtest.FollowAbTest2

class FollowAbTestWrapper(storage: KindStorage, clz: Class<FollowAbTest>) : LayerKindWrapper<FollowAbTest>(storage,
        "yy_Android_81_celalanguanzhu",
        2,
        clz,
        2,
        "8.1 侧拉栏关注主播豆腐块",
        "livebasemediaparent",
        "action") {
    override fun initializeIndex() {
        // Pairs (1, 0) and (2, 1) follow the class suffixes, and the two calls match the fifth
        // constructor argument, 2.
        mapIndex(1, 0, FollowAbTest1::class.java)
        mapIndex(2, 1, FollowAbTest2::class.java)
    }
}
