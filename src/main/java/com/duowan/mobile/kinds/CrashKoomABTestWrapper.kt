/*
 * Configures a LayerKindWrapper for CrashKoomABTest with fixed strings and numbers ending in
 * "action", then maps its two subclasses.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.crash.CrashKoomABTest
import com.yy.mobile.crash.CrashKoomABTest1
import com.yy.mobile.crash.CrashKoomABTest2

class CrashKoomABTestWrapper(storage: KindStorage, clz: Class<CrashKoomABTest>) : LayerKindWrapper<CrashKoomABTest>(storage,
        "yy_743_android_koom",
        2,
        clz,
        2,
        "crash koom内存监控",
        "yysdkbaseandroid",
        "action") {
    override fun initializeIndex() {
        // CrashKoomABTest1 and CrashKoomABTest2 take pairs (1, 0) and (2, 1), and the two calls
        // match the fifth constructor argument, 2.
        mapIndex(1, 0, CrashKoomABTest1::class.java)
        mapIndex(2, 1, CrashKoomABTest2::class.java)
    }
}
