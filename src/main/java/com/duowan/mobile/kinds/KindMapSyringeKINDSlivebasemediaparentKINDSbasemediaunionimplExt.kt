/*
 * Implements the multi-module injection hook with an empty body, so calling injectKindMap leaves
 * the given wrapperMap exactly as it was.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.MultiModuleKindMapSyring
import com.duowan.mobile.main.kinds.wrapper.KindWrapper

class KindMapSyringeKINDSlivebasemediaparentKINDSbasemediaunionimplExt : MultiModuleKindMapSyring{
  override fun injectKindMap(wrapperMap: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>>) {
  }
}
