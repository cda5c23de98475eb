/*
 * Configures a LayerKindWrapper for FollowAnchorIsLivingAbtest with fixed strings and numbers
 * ending in "action", then maps its two subclasses.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.livebasebiz.follow.abtest.FollowAnchorIsLivingAbtest
import com.yy.mobile.livebasebiz.follow.abtest.FollowAnchorIsLivingAbtest1
import com.yy.mobile.livebasebiz.follow.abtest.FollowAnchorIsLivingAbtest2

class FollowAnchorIsLivingAbtestWrapper(storage: KindStorage, clz: Class<FollowAnchorIsLivingAbtest>) : LayerKindWrapper<FollowAnchorIsLivingAbtest>(storage,
        "yy_android_28_gdzbgzdzb",
        2,
        clz,
        2,
        "更多直播关注的主播",
        "yysdklivebasebizandroid",
        "action") {
    override fun initializeIndex() {
        // FollowAnchorIsLivingAbtest1 takes pair (1, 0) and FollowAnchorIsLivingAbtest2 takes (2,
        // 1), and the second pair's first value matches the third constructor argument, 2.
        mapIndex(1, 0, FollowAnchorIsLivingAbtest1::class.java)
        mapIndex(2, 1, FollowAnchorIsLivingAbtest2::class.java)
    }
}
