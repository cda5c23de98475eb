/*
 * Implemented per module; loadMappings adds that module's key-to-Kind and Kind-to-wrapper entries
 * into the maps passed in.
 */
package com.duowan.mobile.main.kinds

import com.duowan.mobile.main.kinds.wrapper.KindWrapper

interface KindMapSyringe {

    /*  收集注册的component
     */
    fun loadMappings(
        feature: MutableMap<String, Class<out Kind>>,
        wrappers: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>>
    )
}
