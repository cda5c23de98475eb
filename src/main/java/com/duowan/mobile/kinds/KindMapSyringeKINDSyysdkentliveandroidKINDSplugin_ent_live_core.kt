/*
 * Fills the caller's two maps with four entries each. featureMap gets a string key for each Kind
 * class, and wrapperMap gets that same class paired with its KindWrapper class, so a key resolves
 * to a wrapper in two lookups.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.KindMapSyringe
import com.duowan.mobile.main.kinds.wrapper.KindWrapper
import com.yy.mobile.ui.truelove.abtest.TrueLoveABTest
import com.garvato.core.basechannel.FollowGuideExitABTest
import com.garvato.core.channel.interaction.LiveInteractionABTest
import com.garvato.core.usergrowntask.abtest.BottomBubbleTipsABTest

class KindMapSyringeKINDSyysdkentliveandroidKINDSplugin_ent_live_core: KindMapSyringe{
    override fun loadMappings(
            featureMap: MutableMap<String, Class<out Kind>>,
            wrapperMap: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>>
    ){
        // Each class gets its featureMap entry before its wrapperMap entry. put overwrites any
        // earlier value under the same key and leaves other keys untouched.
        featureMap.put("yy_android_749x_close_follow", FollowGuideExitABTest::class.java)
        wrapperMap.put(FollowGuideExitABTest::class.java, FollowGuideExitABTestWrapper::class.java)
        featureMap.put("yy_Android_733_bubble", BottomBubbleTipsABTest::class.java)
        wrapperMap.put(BottomBubbleTipsABTest::class.java, BottomBubbleTipsABTestWrapper::class.java)
        featureMap.put("yy_android_727_zhenaidengji", TrueLoveABTest::class.java)
        wrapperMap.put(TrueLoveABTest::class.java, TrueLoveABTestWrapper::class.java)
        featureMap.put("yy_android_746_PK_gift", LiveInteractionABTest::class.java)
        wrapperMap.put(LiveInteractionABTest::class.java, LiveInteractionABTestWrapper::class.java)
    }

}
