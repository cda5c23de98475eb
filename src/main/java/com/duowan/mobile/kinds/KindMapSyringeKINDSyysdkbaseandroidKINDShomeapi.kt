/*
 * Registers six feature keys for this module, each paired with a Kind class in featureMap. Each
 * class is then paired with its wrapper class in wrapperMap. Every class put into featureMap here
 * also gets a wrapperMap entry, so a key that resolves to a class also has a wrapper to look up.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.KindMapSyringe
import com.duowan.mobile.main.kinds.wrapper.KindWrapper
import com.yy.mobile.abtest.education.EducationABTest
import com.yy.mobile.abtest.faceverify.FaceVerifyABTest
import com.yy.mobile.abtest.subcribe.SubcribeV83AbTest
import com.yy.mobile.abtest.subscribe.SubscribeFriendRecommendABTest
import com.yy.mobile.abtest.webviewgslbdns.WebviewGslbDnsABTest
import com.yy.mobile.host.ab.athipv6.AthIpv6AbTest

class KindMapSyringeKINDSyysdkbaseandroidKINDShomeapi : KindMapSyringe {
  /**
   * The six keys are distinct from one another and from the keys written by the other loadMappings
   * overrides alongside it. A shared map therefore receives no overwrites from this set.
   */
  override fun loadMappings(
    featureMap: MutableMap<String, Class<out Kind>>,
    wrapperMap: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>>
  ) {
      featureMap["yy_andriod_744_jiaoyuyouhua"] = EducationABTest::class.java
      wrapperMap[EducationABTest::class.java] = EducationABTestWrapper::class.java
      featureMap["yy_Android_83_friendsrecommendation"] = SubscribeFriendRecommendABTest::class.java
      wrapperMap[SubscribeFriendRecommendABTest::class.java] = SubscribeFriendRecommendABTestWrapper::class.java
      featureMap["yy_pass_replace"] = FaceVerifyABTest::class.java
      wrapperMap[FaceVerifyABTest::class.java] = FaceVerifyABTestWrapper::class.java
      // For example, after this call featureMap["android_741_ipv6_video"] gives
      // AthIpv6AbTest::class.java, and wrapperMap of that class gives
      // AthIpv6AbTestWrapper::class.java.
      featureMap["android_741_ipv6_video"] = AthIpv6AbTest::class.java
      wrapperMap[AthIpv6AbTest::class.java] = AthIpv6AbTestWrapper::class.java
      featureMap["yy_Android_8020_webview_gslb_dns"] = WebviewGslbDnsABTest::class.java
      wrapperMap[WebviewGslbDnsABTest::class.java] = WebviewGslbDnsABTestWrapper::class.java
      // SubcribeV83AbTest is imported from the subcribe package, not the subscribe package that
      // holds SubscribeFriendRecommendABTest. The two are separate classes with separate keys.
      featureMap["yy_Android_83_FollowRecommend"] = SubcribeV83AbTest::class.java
      wrapperMap[SubcribeV83AbTest::class.java] = SubcribeV83AbTestWrapper::class.java
  }
}
