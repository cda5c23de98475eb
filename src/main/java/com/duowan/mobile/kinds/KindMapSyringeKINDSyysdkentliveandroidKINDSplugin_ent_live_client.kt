/*
 * Registers nine string keys, each tied to one Kind class, and pairs each of those classes with
 * its KindWrapper class by writing into two maps that the caller owns. loadMappings returns
 * nothing and only adds or replaces entries, so a caller must pass mutable maps and read them
 * afterwards. A lookup takes two steps: a key in featureMap gives a Kind class, and that class in
 * wrapperMap gives the wrapper class.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.KindMapSyringe
import com.duowan.mobile.main.kinds.wrapper.KindWrapper
import com.yy.abtest.shareward.ShareRewardABTest
import com.yy.abtest.stoplive.DontStopLiveABTest
import com.yy.abtest.stoplive.StopLiveInsertSmallVideoABTest
import com.yy.mobile.ui.gift.abtest.aigift.AIGiftABTest
import com.yy.mobile.ui.gift.abtest.giftbg.BgGiftAbTest
import com.yy.mobile.ui.richtop.abtest.HeatTopEffectABTest
import com.yy.mobile.ui.speakguide.abtest.QuickSpeechAbTest
import com.yy.mobile.ui.speakguide.abtest.QuickSpeechBubbleAbTest
import com.yy.mobile.ui.speakguide.abtest.SpeakBubbleABTest

class KindMapSyringeKINDSyysdkentliveandroidKINDSplugin_ent_live_client: KindMapSyringe{
    /**
     * Neither map is cleared, so entries under other keys stay. A key already present is
     * overwritten by put, so if one map is passed to several loadMappings calls, the last write
     * for a shared key wins.
     */
    override fun loadMappings(
            featureMap: MutableMap<String, Class<out Kind>>,
            wrapperMap: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>>
    ){
        // Lookups must use these strings exactly, letter case included, because the maps compare
        // keys with equals.
        featureMap.put("yy_android_741_wkbvideo", StopLiveInsertSmallVideoABTest::class.java)
        wrapperMap.put(StopLiveInsertSmallVideoABTest::class.java, StopLiveInsertSmallVideoABTestWrapper::class.java)
        featureMap.put("yy_Android_736_withoutStoppingLive", DontStopLiveABTest::class.java)
        wrapperMap.put(DontStopLiveABTest::class.java, DontStopLiveABTestWrapper::class.java)
        featureMap.put("yy_android_749x_comment_tips", SpeakBubbleABTest::class.java)
        wrapperMap.put(SpeakBubbleABTest::class.java, SpeakBubbleABTestWrapper::class.java)
        featureMap.put("yy_android_740_rdsg", HeatTopEffectABTest::class.java)
        wrapperMap.put(HeatTopEffectABTest::class.java, HeatTopEffectABTestWrapper::class.java)
        featureMap.put("yy_android_735_share", ShareRewardABTest::class.java)
        wrapperMap.put(ShareRewardABTest::class.java, ShareRewardABTestWrapper::class.java)
        featureMap.put("yy_Android_800_kjfy", QuickSpeechAbTest::class.java)
        wrapperMap.put(QuickSpeechAbTest::class.java, QuickSpeechAbTestWrapper::class.java)
        featureMap.put("yy_Android_810_dhk", QuickSpeechBubbleAbTest::class.java)
        wrapperMap.put(QuickSpeechBubbleAbTest::class.java, QuickSpeechBubbleAbTestWrapper::class.java)
        featureMap.put("yy_android_723_aigift", AIGiftABTest::class.java)
        wrapperMap.put(AIGiftABTest::class.java, AIGiftABTestWrapper::class.java)
        featureMap.put("yy_sdk_background", BgGiftAbTest::class.java)
        wrapperMap.put(BgGiftAbTest::class.java, BgGiftAbTestWrapper::class.java)
    }

}
