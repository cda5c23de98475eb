/*
 * Satisfies the multi-module injection interface with an empty body, so injectKindMap adds nothing
 * to wrapperMap and removes nothing from it.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.MultiModuleKindMapSyring
import com.duowan.mobile.main.kinds.wrapper.KindWrapper

class KindMapSyringeKINDSlivebasemediaparentKINDSlivebaseapiExt : MultiModuleKindMapSyring{
  override fun injectKindMap(wrapperMap: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>>) {
  }
}
