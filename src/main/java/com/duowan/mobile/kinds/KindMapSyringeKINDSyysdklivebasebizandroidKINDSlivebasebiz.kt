/*
 * Adds a single pair: one string key maps to StreamLineAbTest in featureMap, and that class maps
 * to StreamLineAbTestWrapper in wrapperMap. Other entries in either map are left as they are.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.KindMapSyringe
import com.duowan.mobile.main.kinds.wrapper.KindWrapper
import com.yy.mobile.plugin.livebasebiz.slidefunction.streamline.StreamLineAbTest

class KindMapSyringeKINDSyysdklivebasebizandroidKINDSlivebasebiz: KindMapSyringe{
    override fun loadMappings(
            featureMap: MutableMap<String, Class<out Kind>>,
            wrapperMap: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>>
    ){
        featureMap.put("yy_Android_800_switchline", StreamLineAbTest::class.java)
        wrapperMap.put(StreamLineAbTest::class.java, StreamLineAbTestWrapper::class.java)
    }

}
