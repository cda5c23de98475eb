/*
 * Passes storage and clz to a LayerKindWrapper with fixed strings, numbers and a final "action"
 * string, and maps two ActivityEntranceCloseABTest classes by index pair.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.ui.activityentrance.abtest.ActivityEntranceCloseABTest
import com.yy.mobile.ui.activityentrance.abtest.ActivityEntranceCloseABTest1
import com.yy.mobile.ui.activityentrance.abtest.ActivityEntranceCloseABTest2

class ActivityEntranceCloseABTestWrapper(storage: KindStorage, clz: Class<ActivityEntranceCloseABTest>) : LayerKindWrapper<ActivityEntranceCloseABTest>(storage,
        "yy_android_741_hdtcyh",
        2,
        clz,
        2,
        "741活动弹窗优化",
        "yysdkmainandroid",
        "action") {
    override fun initializeIndex() {
        // The third constructor argument, 2, is the first value of the second pair below.
        mapIndex(1, 0, ActivityEntranceCloseABTest1::class.java)
        mapIndex(2, 1, ActivityEntranceCloseABTest2::class.java)
    }
}
