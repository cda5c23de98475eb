/*
 * Fills two caller-owned maps for nine Kind classes. featureMap links each string key to its
 * class, and wrapperMap links the same class to its KindWrapper class. loadMappings returns
 * nothing, so callers read both maps afterwards, resolving a key to a class and then that class to
 * a wrapper.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.KindMapSyringe
import com.duowan.mobile.main.kinds.wrapper.KindWrapper
import com.yy.mobile.livebizwrapper.abtest.LiveRoomLandscapeAbTest
import com.yy.mobile.livebizwrapper.abtest.PublicChatSubscribeAbTest
import com.yy.mobile.livebizwrapper.guideview.abtest.FollowGuideNewAbTest
import com.yy.mobile.livebizwrapper.guideview.abtest.FollowGuideOldAbTest
import com.yy.mobile.livebizwrapper.newgeneral.abtest.GeneralShowDecorationAbTest
import com.yy.mobile.livebizwrapper.programinfo.abtest.ShowPersonalInfoCardAbTest
import com.yy.mobile.livebizwrapper.slidefunction.abtest.HotWordInteractionAbTest
import com.yy.mobile.livebizwrapper.slidefunction.abtest.PublicScreenInteractionV2AbTest
import com.yy.mobile.livebizwrapper.slidefunction.abtest.PublicScreenNewMsgTipsAbTest

class KindMapSyringeKINDSyysdklivebasebizandroidKINDSlivebizwrapper : KindMapSyringe {
    /**
     * Only put is called, so entries under other keys survive. When one map is shared among
     * several syringes, the one whose loadMappings runs last decides any shared key.
     */
    override fun loadMappings(
        featureMap: MutableMap<String, Class<out Kind>>,
        wrapperMap: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>>
    ) {
        // FollowGuideNewAbTest and FollowGuideOldAbTest are registered under separate keys with
        // separate wrappers, so each resolves on its own and neither put replaces the other.
        featureMap.put("yy_android_746_follow_new", FollowGuideNewAbTest::class.java)
        wrapperMap.put(FollowGuideNewAbTest::class.java, FollowGuideNewAbTestWrapper::class.java)
        featureMap.put("yy_android_746_barrage_follow", PublicChatSubscribeAbTest::class.java)
        wrapperMap.put(PublicChatSubscribeAbTest::class.java, PublicChatSubscribeAbTestWrapper::class.java)
        featureMap.put("yy_Android_800_reci ", HotWordInteractionAbTest::class.java)
        wrapperMap.put(HotWordInteractionAbTest::class.java, HotWordInteractionAbTestWrapper::class.java)
        featureMap.put("yy_Android_82_gongpingjiaohu2", PublicScreenInteractionV2AbTest::class.java)
        wrapperMap.put(PublicScreenInteractionV2AbTest::class.java, PublicScreenInteractionV2AbTestWrapper::class.java)
        featureMap.put("yy_android_746_hengping", LiveRoomLandscapeAbTest::class.java)
        wrapperMap.put(LiveRoomLandscapeAbTest::class.java, LiveRoomLandscapeAbTestWrapper::class.java)
        featureMap.put("yy_android_742_jctq", GeneralShowDecorationAbTest::class.java)
        wrapperMap.put(GeneralShowDecorationAbTest::class.java, GeneralShowDecorationAbTestWrapper::class.java)
        featureMap.put("yy_android_746_ziliaoka", ShowPersonalInfoCardAbTest::class.java)
        wrapperMap.put(ShowPersonalInfoCardAbTest::class.java, ShowPersonalInfoCardAbTestWrapper::class.java)
        featureMap.put("yy_android_746_follow_old", FollowGuideOldAbTest::class.java)
        wrapperMap.put(FollowGuideOldAbTest::class.java, FollowGuideOldAbTestWrapper::class.java)
        // Keys are matched with equals, so a lookup must use the key on the next line exactly as
        // written, letter case included. A key that differs only in case finds no entry.
        featureMap.put("yy_Android_830_xinxiaoxi", PublicScreenNewMsgTipsAbTest::class.java)
        wrapperMap.put(PublicScreenNewMsgTipsAbTest::class.java, PublicScreenNewMsgTipsAbTestWrapper::class.java)
    }

}
