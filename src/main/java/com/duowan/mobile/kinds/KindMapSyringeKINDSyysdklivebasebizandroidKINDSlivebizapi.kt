/*
 * Puts one entry in each caller-owned map, linking its key to VideoQualityTipsAbTest and that
 * class to VideoQualityTipsAbTestWrapper. A key already present is replaced, since put overwrites.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.KindMapSyringe
import com.duowan.mobile.main.kinds.wrapper.KindWrapper
import com.yy.mobile.plugin.main.slidefunction.VideoQualityTipsAbTest

class KindMapSyringeKINDSyysdklivebasebizandroidKINDSlivebizapi: KindMapSyringe{
    override fun loadMappings(
            featureMap: MutableMap<String, Class<out Kind>>,
            wrapperMap: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>>
    ){
        featureMap.put("yy_Android_800_HD", VideoQualityTipsAbTest::class.java)
        wrapperMap.put(VideoQualityTipsAbTest::class.java, VideoQualityTipsAbTestWrapper::class.java)
    }

}
