/*
 * Wraps MoreChannelEnterAbtest in a LayerKindWrapper with a fixed key, numbers and strings.
 * initializeIndex then assigns an index pair to each of its two numbered subclasses.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.livebasebiz.slipchannel.abtest.MoreChannelEnterAbtest
import com.yy.mobile.livebasebiz.slipchannel.abtest.MoreChannelEnterAbtest1
import com.yy.mobile.livebasebiz.slipchannel.abtest.MoreChannelEnterAbtest2

class MoreChannelEnterAbtestWrapper(storage: KindStorage, clz: Class<MoreChannelEnterAbtest>) :
    LayerKindWrapper<MoreChannelEnterAbtest>(
        storage,
        "yy_android_21_gdzbrkwx",
        2,
        clz,
        2,
        "SDK2.1更多直播入口外显",
        "yysdklivebasebizandroid",
        "action"
    ) {
    /**
     * Adding a third subclass in this pattern would need the call mapIndex(3, 2, ...), keeping the
     * second argument one below the first.
     */
    override fun initializeIndex() {
        mapIndex(1, 0, MoreChannelEnterAbtest1::class.java)
        mapIndex(2, 1, MoreChannelEnterAbtest2::class.java)
    }
}
