/*
 * Registers two features from this module. Each feature key maps to its Kind class, and each Kind
 * class maps to its wrapper. Both maps are caller-owned and are written in place.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.KindMapSyringe
import com.duowan.mobile.main.kinds.wrapper.KindWrapper
import com.yy.mobile.bizmodel.config.transvod.UseRemoteVideoPlay
import com.garvato.core.config.model.HiidoReportStrategyABTest

class KindMapSyringeKINDSyysdkycloudandroidKINDSsdkwrapper : KindMapSyringe {
    override fun loadMappings(featureMap: MutableMap<String, Class<out Kind>>, wrapperMap: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>>) {
        featureMap["yy_Android_749_shenqu_UseRemoteVodPlayer"] = UseRemoteVideoPlay::class.java
        wrapperMap[UseRemoteVideoPlay::class.java] = UseRemoteVideoPlayWrapper::class.java
        // This key does not follow the yy_ prefix of the other keys. String map keys compare
        // exactly, so whatever looks the key up must use this text unchanged.
        featureMap["hiido_and_yy_newpackermodule"] = HiidoReportStrategyABTest::class.java
        wrapperMap[HiidoReportStrategyABTest::class.java] = HiidoReportStrategyABTestWrapper::class.java
    }
}
