/*
 * Fills the two maps that the caller passes to loadMappings. Each feature key is linked to its
 * Kind class, and that Kind class is linked to the wrapper class that handles it. Two experiments
 * are registered this way.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.KindMapSyringe
import com.duowan.mobile.main.kinds.wrapper.KindWrapper
import com.yy.mobile.ui.activityentrance.abtest.ActivityEntranceCloseABTest
import com.yy.mobile.ui.activityentrance.abtest.ActivityEntranceShowTimeABTest

class KindMapSyringeKINDSyysdkmainandroidKINDSmain : KindMapSyringe {
    override fun loadMappings(featureMap: MutableMap<String, Class<out Kind>>, wrapperMap: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>>) {
        // Each pair of lines writes one experiment into both maps. Assigning to a map replaces any
        // entry already stored under the same key, so the last syringe to run wins.
        featureMap["yy_android_741_hdtcyh"] = ActivityEntranceCloseABTest::class.java
        wrapperMap[ActivityEntranceCloseABTest::class.java] = ActivityEntranceCloseABTestWrapper::class.java
        featureMap["yy_android_737_showtime"] = ActivityEntranceShowTimeABTest::class.java
        wrapperMap[ActivityEntranceShowTimeABTest::class.java] = ActivityEntranceShowTimeABTestWrapper::class.java
    }
}
