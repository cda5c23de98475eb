/*
 * Implements injectKindMap with an empty body, so the wrapper map passed in comes back unchanged.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.MultiModuleKindMapSyring
import com.duowan.mobile.main.kinds.wrapper.KindWrapper

class KindMapSyringeKINDSyysdkmainandroidKINDSmainExt : MultiModuleKindMapSyring {
    override fun injectKindMap(wrapperMap: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>>) {
    }
}
