/*
 * Fills the given map with each Kind class and its wrapper class.
 */
package com.duowan.mobile.main.kinds

import com.duowan.mobile.main.kinds.wrapper.KindWrapper

interface MultiModuleKindMapSyring {

    fun injectKindMap(map: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>>)
}
