/*
 * Registers seventeen key-to-class pairs for this module. Each string key is put into featureMap
 * with a Kind class, and that class is put into wrapperMap with its matching KindWrapper class.
 * The caller supplies both maps and reads them after loadMappings returns, first turning a key
 * into a Kind class and then that class into a wrapper class. The method returns nothing and only
 * adds or replaces entries.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.KindMapSyringe
import com.duowan.mobile.main.kinds.wrapper.KindWrapper
import com.yy.mobile.livebasebiz.anchorintro.AnchorIntroAbTest
import com.yy.mobile.livebasebiz.basebizunionimpl.abtest.SubscribeRecommendAbTest
import com.yy.mobile.livebasebiz.follow.abtest.FollowAnchorIsLivingAbtest
import com.yy.mobile.livebasebiz.follow.abtest.FollowAnchorIsLivingStyleAbtest
import com.yy.mobile.livebasebiz.follow.abtest.FollowFlowGuideAbTest
import com.yy.mobile.livebasebiz.follow.abtest.FollowGiftGuideAbTest
import com.yy.mobile.livebasebiz.follow.abtest.FollowGuideAbTest
import com.yy.mobile.livebasebiz.follow.abtest.FollowHightlightGuideAbTest
import com.yy.mobile.livebasebiz.follow.abtest.PayRBCornerAttentionEnterAbtest
import com.yy.mobile.livebasebiz.follow.abtest.RBCornerAttentionEnterAbtest
import com.yy.mobile.livebasebiz.follow.abtest.RBCornerAttentionEnterPermanentAbtest
import com.yy.mobile.livebasebiz.hotword.abtest.HotwordAbTest
import com.yy.mobile.livebasebiz.hotword.abtest.OutsideHotWordTest
import com.yy.mobile.livebasebiz.like.LikeToSubscribeAbTest
import com.yy.mobile.livebasebiz.liveslide.BDLiveSlideStyleABtest
import com.yy.mobile.livebasebiz.slipchannel.abtest.MoreChannelEnterAbtest
import com.yy.mobile.livebizwrapper.guideview.loginguide.abtest.LoginGuideABTest

/**
 * Has no fields or state, so one instance can run loadMappings any number of times and put the
 * same values into the same maps each time.
 */
class KindMapSyringeKINDSyysdklivebasebizandroidKINDSbasebizunionimpl: KindMapSyringe{
    /**
     * The generic bounds make the compiler reject any featureMap value that isn't a Class of a
     * Kind subtype and any wrapperMap value that isn't a Class of a KindWrapper. Nothing in these
     * types ties a wrapper to the particular kind it is paired with.
     */
    override fun loadMappings(
            featureMap: MutableMap<String, Class<out Kind>>,
            wrapperMap: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>>
    ){
        // Every key in this method is distinct and every Kind class appears once, so no put here
        // overwrites another. A key already in the map from some other caller would be replaced.
        featureMap.put("yy_android_21_dlydjl", LoginGuideABTest::class.java)
        wrapperMap.put(LoginGuideABTest::class.java, LoginGuideABTestWrapper::class.java)
        featureMap.put("yy_android_235_cebianlan", BDLiveSlideStyleABtest::class.java)
        wrapperMap.put(BDLiveSlideStyleABtest::class.java, BDLiveSlideStyleABtestWrapper::class.java)
        featureMap.put("yy_android_21_gzfcsy", FollowGuideAbTest::class.java)
        wrapperMap.put(FollowGuideAbTest::class.java, FollowGuideAbTestWrapper::class.java)
        featureMap.put("yy_android_28_gdzbgzdzb", FollowAnchorIsLivingAbtest::class.java)
        wrapperMap.put(FollowAnchorIsLivingAbtest::class.java, FollowAnchorIsLivingAbtestWrapper::class.java)
        // For example, after this call, featureMap.get with the key on the next line returns
        // RBCornerAttentionEnterPermanentAbtest::class.java, and wrapperMap.get with that class
        // returns RBCornerAttentionEnterPermanentAbtestWrapper::class.java.
        featureMap.put("yy_android_29_gzancz", RBCornerAttentionEnterPermanentAbtest::class.java)
        wrapperMap.put(RBCornerAttentionEnterPermanentAbtest::class.java, RBCornerAttentionEnterPermanentAbtestWrapper::class.java)
        featureMap.put("yy_android_213_NoticeRecommend", SubscribeRecommendAbTest::class.java)
        wrapperMap.put(SubscribeRecommendAbTest::class.java, SubscribeRecommendAbTestWrapper::class.java)
        featureMap.put("yy_android_28_yxjgzrk", RBCornerAttentionEnterAbtest::class.java)
        wrapperMap.put(RBCornerAttentionEnterAbtest::class.java, RBCornerAttentionEnterAbtestWrapper::class.java)
        featureMap.put("yy_android_21_zdcjhrcqp", HotwordAbTest::class.java)
        wrapperMap.put(HotwordAbTest::class.java, HotwordAbTestWrapper::class.java)
        featureMap.put("yy_android_21_cjaaac", FollowHightlightGuideAbTest::class.java)
        wrapperMap.put(FollowHightlightGuideAbTest::class.java, FollowHightlightGuideAbTestWrapper::class.java)
        featureMap.put("yy_android_21_cjaaaa", FollowGiftGuideAbTest::class.java)
        wrapperMap.put(FollowGiftGuideAbTest::class.java, FollowGiftGuideAbTestWrapper::class.java)
        featureMap.put("yy_android_21_gdzbrkwx", MoreChannelEnterAbtest::class.java)
        wrapperMap.put(MoreChannelEnterAbtest::class.java, MoreChannelEnterAbtestWrapper::class.java)
        featureMap.put("yy_android_21_cjaaab", FollowFlowGuideAbTest::class.java)
        wrapperMap.put(FollowFlowGuideAbTest::class.java, FollowFlowGuideAbTestWrapper::class.java)
        featureMap.put("yy_android_29_zbgzysyhzx", FollowAnchorIsLivingStyleAbtest::class.java)
        wrapperMap.put(FollowAnchorIsLivingStyleAbtest::class.java, FollowAnchorIsLivingStyleAbtestWrapper::class.java)
        featureMap.put("yy_android_28_dzhcfgz", LikeToSubscribeAbTest::class.java)
        wrapperMap.put(LikeToSubscribeAbTest::class.java, LikeToSubscribeAbTestWrapper::class.java)
        featureMap.put("yy_android_29_zbjzbjsys", AnchorIntroAbTest::class.java)
        wrapperMap.put(AnchorIntroAbTest::class.java, AnchorIntroAbTestWrapper::class.java)
        featureMap.put("yy_android_21_fyrcwz", OutsideHotWordTest::class.java)
        wrapperMap.put(OutsideHotWordTest::class.java, OutsideHotWordTestWrapper::class.java)
        // The order of these puts matters only for repeated keys, where the later put wins. Since
        // the keys here are all distinct, reordering the pairs gives the same maps.
        featureMap.put("yy_android_29_fufeigzan", PayRBCornerAttentionEnterAbtest::class.java)
        wrapperMap.put(PayRBCornerAttentionEnterAbtest::class.java, PayRBCornerAttentionEnterAbtestWrapper::class.java)
    }

}
