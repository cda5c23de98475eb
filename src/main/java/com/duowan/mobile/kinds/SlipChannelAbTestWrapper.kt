/*
 * Wraps SlipChannelAbTest in LayerKindWrapper and maps two variant classes whose numbers do not
 * follow their index.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.basemedia.watchlive.newslide.abtest.SlipChannelAbTest
import com.duowan.mobile.basemedia.watchlive.newslide.abtest.SlipChannelAbTest1
import com.duowan.mobile.basemedia.watchlive.newslide.abtest.SlipChannelAbTest2
import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper

public class SlipChannelAbTestWrapper(storage: KindStorage, clz: Class<SlipChannelAbTest>) : LayerKindWrapper<SlipChannelAbTest>(storage, "yy_android_747_slide_index", 0, clz, 2, "首页进入直播间上下滑", "livebasemediaparent", "action") {

    override fun initializeIndex() {
        // First argument 0 maps to SlipChannelAbTest2 and 1 maps to SlipChannelAbTest1, so read
        // the pairing from these calls, not from the class names.
        mapIndex(0, 0, SlipChannelAbTest2::class.java)
        mapIndex(1, 1, SlipChannelAbTest1::class.java)
    }

}
