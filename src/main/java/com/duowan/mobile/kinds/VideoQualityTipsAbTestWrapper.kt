/*
 * Declares the wrapper for VideoQualityTipsAbTest, passing fixed arguments to LayerKindWrapper and
 * registering two numbered implementation classes in initializeIndex.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.plugin.main.slidefunction.VideoQualityTipsAbTest
import com.yy.mobile.plugin.main.slidefunction.VideoQualityTipsAbTest1
import com.yy.mobile.plugin.main.slidefunction.VideoQualityTipsAbTest2

/**
 * The third argument, 2, is the first value of the second mapIndex call; the fifth, 2, equals the
 * number of registrations; the module string is yysdklivebasebizandroid.
 */
class VideoQualityTipsAbTestWrapper(storage: KindStorage, clz: Class<VideoQualityTipsAbTest>)
    : LayerKindWrapper<VideoQualityTipsAbTest>(
        storage, 
        "yy_Android_800_HD", 
        2, 
        clz, 
        2, 
        "8.0清晰度引导条", 
        "yysdklivebasebizandroid", 
        "action") {
    override fun initializeIndex() {
        // Values 1 and 2 pair with second values 0 and 1 and with the classes suffixed 1 and 2.
        mapIndex(1, 0, VideoQualityTipsAbTest1::class.java)
        mapIndex(2, 1, VideoQualityTipsAbTest2::class.java)
    }
}
