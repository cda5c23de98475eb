/*
 * Implements the multi-module injection interface with an empty body, so a call to injectKindMap
 * makes no change to wrapperMap.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.MultiModuleKindMapSyring
import com.duowan.mobile.main.kinds.wrapper.KindWrapper

class KindMapSyringeKINDSyysdkbaseandroidKINDSlivebasesdkExt : MultiModuleKindMapSyring{
  override fun injectKindMap(wrapperMap: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>>) {
  }
}
