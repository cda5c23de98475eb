/*
 * Implements injectKindMap with an empty body, so the wrapper map passed in is left exactly as it
 * was.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.MultiModuleKindMapSyring
import com.duowan.mobile.main.kinds.wrapper.KindWrapper

class KindMapSyringeKINDSyysdkmainandroidKINDSmainapiExt : MultiModuleKindMapSyring {
    override fun injectKindMap(wrapperMap: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>>) {
    }
}
