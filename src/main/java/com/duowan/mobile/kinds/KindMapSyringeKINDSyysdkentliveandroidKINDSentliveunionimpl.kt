/*
 * Registers three feature keys for this module. Each key is mapped to its Kind class in
 * featureMap, and each class is mapped to its same-package wrapper class in wrapperMap.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.KindMapSyringe
import com.duowan.mobile.main.kinds.wrapper.KindWrapper
import com.yy.mobile.entlive.component.bottomview.abtest.QuickChatTest
import com.yy.mobile.entlive.component.bottomview.abtest.VoiceChatAbTest
import com.yy.mobile.entlive.stay.abtest.StayRecommendABTest

class KindMapSyringeKINDSyysdkentliveandroidKINDSentliveunionimpl : KindMapSyringe {
  override fun loadMappings(
    featureMap: MutableMap<String, Class<out Kind>>,
    wrapperMap: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>>
  ) {
      featureMap["yy_android_21_cjeccce"] = StayRecommendABTest::class.java
      wrapperMap[StayRecommendABTest::class.java] = StayRecommendABTestWrapper::class.java
      featureMap["yy_android_29_yysrnl"] = VoiceChatAbTest::class.java
      wrapperMap[VoiceChatAbTest::class.java] = VoiceChatAbTestWrapper::class.java
      // QuickChatTest and VoiceChatAbTest come from the same package but register under separate
      // keys, so each can be looked up on its own. QuickChatTest maps to QuickChatTestWrapper.
      featureMap["yy_android_21_fykkjrkfs"] = QuickChatTest::class.java
      wrapperMap[QuickChatTest::class.java] = QuickChatTestWrapper::class.java
  }
}
