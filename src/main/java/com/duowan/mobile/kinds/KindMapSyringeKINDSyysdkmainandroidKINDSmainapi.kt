/*
 * Registers three feature keys, each with its Kind class, in featureMap. It also links each of
 * those Kind classes to its wrapper class in wrapperMap, all in one loadMappings call.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.KindMapSyringe
import com.duowan.mobile.main.kinds.wrapper.KindWrapper
import com.yy.mobile.abtest.gangup.Gangup744ABtest
import com.yy.mobile.abtest.personalpage.PersonalPageV84ABTest
import com.yy.mobile.abtest.wxchannel.WXChannelABtest

class KindMapSyringeKINDSyysdkmainandroidKINDSmainapi : KindMapSyringe {
    override fun loadMappings(featureMap: MutableMap<String, Class<out Kind>>, wrapperMap: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>>) {
        featureMap["yy_android_746_khyxcj"] = Gangup744ABtest::class.java
        wrapperMap[Gangup744ABtest::class.java] = Gangup744ABtestWrapper::class.java
        featureMap["yy_android_734_weixin"] = WXChannelABtest::class.java
        wrapperMap[WXChannelABtest::class.java] = WXChannelABtestWrapper::class.java
        // This key is the same string that PersonalPageV84ABTestWrapper passes to
        // LayerKindWrapper. Renaming the key means changing both places, and the capital A must
        // stay, since string keys match exactly.
        featureMap["yy_Android_840_profilepage"] = PersonalPageV84ABTest::class.java
        wrapperMap[PersonalPageV84ABTest::class.java] = PersonalPageV84ABTestWrapper::class.java
    }
}
