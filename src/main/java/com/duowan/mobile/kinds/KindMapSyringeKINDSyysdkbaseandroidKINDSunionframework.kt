/*
 * Registers a single feature key for this module. The key maps to UnionSmallWindowABTest in
 * featureMap, and that class maps to its wrapper in wrapperMap.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.KindMapSyringe
import com.duowan.mobile.main.kinds.wrapper.KindWrapper
import com.yy.mobile.core.smallwindow.UnionSmallWindowABTest

class KindMapSyringeKINDSyysdkbaseandroidKINDSunionframework : KindMapSyringe {
  override fun loadMappings(
    featureMap: MutableMap<String, Class<out Kind>>,
    wrapperMap: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>>
  ) {
      featureMap["yy_android_25_zbxcbf"] = UnionSmallWindowABTest::class.java
      wrapperMap[UnionSmallWindowABTest::class.java] = UnionSmallWindowABTestWrapper::class.java
  }
}
