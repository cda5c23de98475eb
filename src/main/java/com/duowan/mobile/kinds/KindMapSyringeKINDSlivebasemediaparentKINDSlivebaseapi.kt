/*
 * Fills the caller's two maps with four pairs for this module. Each feature key string maps to a
 * Kind class, and that class then maps to its wrapper class. Nothing is returned, so the only
 * effect is these writes to maps the caller owns.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.pip.PipRecordAbTest
import com.duowan.mobile.basemedia.watchlive.newslide.abtest.SlipChannelAbTest
import com.duowan.mobile.basemedia.watchlive.newslide.preload.abtest.PreloadAbTest
import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.KindMapSyringe
import com.duowan.mobile.main.kinds.wrapper.KindWrapper
import com.yy.mobile.livebizwrapper.slidefunction.abtest.FollowAbTest

class KindMapSyringeKINDSlivebasemediaparentKINDSlivebaseapi : KindMapSyringe {
  /**
   * Indexed assignment on a MutableMap calls put. If the caller's map already holds one of these
   * keys, the old value is replaced rather than kept.
   */
  override fun loadMappings(
    featureMap: MutableMap<String, Class<out Kind>>,
    wrapperMap: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>>
  ) {
      featureMap["yy_android_27_sxhyll"] = PreloadAbTest::class.java
      wrapperMap[PreloadAbTest::class.java] = PreloadAbTestWrapper::class.java
      // Keys keep their exact case, and map lookups are case-sensitive. A lookup using
      // yy_android_81_celalanguanzhu in lower case would not find FollowAbTest.
      featureMap["yy_Android_81_celalanguanzhu"] = FollowAbTest::class.java
      wrapperMap[FollowAbTest::class.java] = FollowAbTestWrapper::class.java
      featureMap["yy_android_747_slide_index"] = SlipChannelAbTest::class.java
      wrapperMap[SlipChannelAbTest::class.java] = SlipChannelAbTestWrapper::class.java
      featureMap["yy_Android_84_hldmini"] = PipRecordAbTest::class.java
      wrapperMap[PipRecordAbTest::class.java] = PipRecordAbTestWrapper::class.java
  }
}
