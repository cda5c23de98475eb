/*
 * Adds two feature keys for this module. Each is written as a key-to-class pair in featureMap,
 * followed by a class-to-wrapper pair in wrapperMap for the same class.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.KindMapSyringe
import com.duowan.mobile.main.kinds.wrapper.KindWrapper
import com.yy.mobile.abtest.guideenterchannel.NoInteractionGiftABTest
import com.yy.mobile.crash.CrashKoomABTest

class KindMapSyringeKINDSyysdkbaseandroidKINDSframework : KindMapSyringe {
  override fun loadMappings(
    featureMap: MutableMap<String, Class<out Kind>>,
    wrapperMap: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>>
  ) {
      // Each wrapper class named here resolves without an import, so it must sit in this same
      // package.
      featureMap["yy_743_android_koom"] = CrashKoomABTest::class.java
      wrapperMap[CrashKoomABTest::class.java] = CrashKoomABTestWrapper::class.java
      featureMap["yy_android_745_gift_gh"] = NoInteractionGiftABTest::class.java
      wrapperMap[NoInteractionGiftABTest::class.java] = NoInteractionGiftABTestWrapper::class.java
  }
}
