/*
 * Registers two feature keys for this module: each key string is put into featureMap against its
 * Kind class, and that same class is put into wrapperMap against its wrapper class. A lookup can
 * therefore go from key to class to wrapper.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.KindMapSyringe
import com.duowan.mobile.main.kinds.wrapper.KindWrapper
import com.yy.mobile.basemediauniomimpl.vssopt.VssOptABTest
import com.yy.mobile.livebasemedia.abtest.VideoTouchAbtest

class KindMapSyringeKINDSlivebasemediaparentKINDSbasemediaunionimpl : KindMapSyringe {
  override fun loadMappings(
    featureMap: MutableMap<String, Class<out Kind>>,
    wrapperMap: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>>
  ) {
      featureMap["yy_android_27_sjcdz"] = VideoTouchAbtest::class.java
      wrapperMap[VideoTouchAbtest::class.java] = VideoTouchAbtestWrapper::class.java
      featureMap["yy_android_degrade_func"] = VssOptABTest::class.java
      wrapperMap[VssOptABTest::class.java] = VssOptABTestWrapper::class.java
  }
}
