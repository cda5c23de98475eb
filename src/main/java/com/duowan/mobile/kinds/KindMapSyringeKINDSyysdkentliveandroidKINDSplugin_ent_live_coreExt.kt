/*
 * Implements MultiModuleKindMapSyring; its injectKindMap does nothing, so the wrapper map handed
 * in comes back with no entries added or changed.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.MultiModuleKindMapSyring
import com.duowan.mobile.main.kinds.wrapper.KindWrapper

class KindMapSyringeKINDSyysdkentliveandroidKINDSplugin_ent_live_coreExt: MultiModuleKindMapSyring{
    override fun injectKindMap(
            wrapperMap: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>>
    ) {
    }
}
