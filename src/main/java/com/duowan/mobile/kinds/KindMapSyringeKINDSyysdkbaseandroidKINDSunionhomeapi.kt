/*
 * Registers seven feature keys for this module. Each one goes into featureMap against a Kind
 * class, and that class then goes into wrapperMap against its wrapper. Writes happen in a fixed
 * sequence, but no entry depends on another, so their order only matters if a key already exists
 * in the caller's map.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.KindMapSyringe
import com.duowan.mobile.main.kinds.wrapper.KindWrapper
import com.yy.mobile.abtest.GameBlack.GameBlackCallABTest
import com.yy.mobile.abtest.dummymsg.DummyMsgAbTest
import com.yy.mobile.abtest.innerpushandim.InnerPushLowABTest
import com.yy.mobile.abtest.innerpushandim.InnerPushOldABTest
import com.yy.mobile.abtest.nav.FastPopSubPageAb
import com.yy.mobile.abtest.newuserguide.NewUserGuide2ABTest
import com.yy.mobile.abtest.yreadundertakeopt.YReadUndertakeOptABTest

class KindMapSyringeKINDSyysdkbaseandroidKINDSunionhomeapi : KindMapSyringe {
  /**
   * The seven keys and seven classes are all distinct, so after the call featureMap and wrapperMap
   * each hold seven more entries, provided none were already present.
   */
  override fun loadMappings(
    featureMap: MutableMap<String, Class<out Kind>>,
    wrapperMap: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>>
  ) {
      // InnerPushLowABTest and InnerPushOldABTest come from the same package but are separate
      // classes under separate keys. Each one needs its own wrapper pair.
      featureMap["yy_android_739_innerpushlow"] = InnerPushLowABTest::class.java
      wrapperMap[InnerPushLowABTest::class.java] = InnerPushLowABTestWrapper::class.java
      featureMap["yy_android_739_yyuechengjie"] = YReadUndertakeOptABTest::class.java
      wrapperMap[YReadUndertakeOptABTest::class.java] = YReadUndertakeOptABTestWrapper::class.java
      featureMap["yy_android_735_im"] = DummyMsgAbTest::class.java
      wrapperMap[DummyMsgAbTest::class.java] = DummyMsgAbTestWrapper::class.java
      // The wrapper name is the class name with Wrapper appended, for example FastPopSubPageAb
      // becomes FastPopSubPageAbWrapper, and the same holds for every pair here.
      featureMap["yy_android_724_fast2sub_page"] = FastPopSubPageAb::class.java
      wrapperMap[FastPopSubPageAb::class.java] = FastPopSubPageAbWrapper::class.java
      featureMap["yy_android_735_newuser02"] = NewUserGuide2ABTest::class.java
      wrapperMap[NewUserGuide2ABTest::class.java] = NewUserGuide2ABTestWrapper::class.java
      featureMap["yy_android_739_innerpushold"] = InnerPushOldABTest::class.java
      wrapperMap[InnerPushOldABTest::class.java] = InnerPushOldABTestWrapper::class.java
      featureMap["yy_android_742_yxkhcj"] = GameBlackCallABTest::class.java
      wrapperMap[GameBlackCallABTest::class.java] = GameBlackCallABTestWrapper::class.java
  }
}
