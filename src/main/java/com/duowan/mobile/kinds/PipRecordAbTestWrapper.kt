/*
 * Wraps PipRecordAbTest in a LayerKindWrapper that uses the livebasemediaparent module string
 * instead of the yysdk ones. initializeIndex then ties its two numbered subclasses to index pairs.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.pip.PipRecordAbTest
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.pip.PipRecordAbTest1
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.pip.PipRecordAbTest2
import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper

class PipRecordAbTestWrapper(storage: KindStorage, clz: Class<PipRecordAbTest>) :
    LayerKindWrapper<PipRecordAbTest>(
        storage,
        "yy_Android_84_hldmini",
        2,
        clz,
        2,
        "欢乐斗画中画默认记录",
        "livebasemediaparent",
        "action"
    ) {
    /**
     * The second argument is always the first minus one here, so subclass 1 goes with 0 and
     * subclass 2 goes with 1.
     */
    override fun initializeIndex() {
        mapIndex(1, 0, PipRecordAbTest1::class.java)
        mapIndex(2, 1, PipRecordAbTest2::class.java)
    }
}
