/*
 * Registers two feature keys for this module. Each key is mapped to its Kind class, and that class
 * is mapped to a same-package wrapper class in the second map.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.KindMapSyringe
import com.duowan.mobile.main.kinds.wrapper.KindWrapper
import com.yy.mobile.abtest.ShakeABTest
import com.yy.mobile.notrewrd.PushAuthorityAbTest

class KindMapSyringeKINDSyysdkbaseandroidKINDSlivebasesdk : KindMapSyringe {
  override fun loadMappings(
    featureMap: MutableMap<String, Class<out Kind>>,
    wrapperMap: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>>
  ) {
      featureMap["yy_android_21_cjdsaaa"] = ShakeABTest::class.java
      wrapperMap[ShakeABTest::class.java] = ShakeABTestWrapper::class.java
      // The pair is written key first, then wrapper. A caller that holds only the key needs both
      // entries to reach PushAuthorityAbTestWrapper.
      featureMap["yy_Android_840_pushauthority"] = PushAuthorityAbTest::class.java
      wrapperMap[PushAuthorityAbTest::class.java] = PushAuthorityAbTestWrapper::class.java
  }
}
