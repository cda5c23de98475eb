/*
 * Binds ShowPersonalInfoCardAbTest to LayerKindWrapper with literal constants and registers its
 * two numbered variant classes in initializeIndex.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.livebizwrapper.programinfo.abtest.ShowPersonalInfoCardAbTest
import com.yy.mobile.livebizwrapper.programinfo.abtest.ShowPersonalInfoCardAbTest1
import com.yy.mobile.livebizwrapper.programinfo.abtest.ShowPersonalInfoCardAbTest2

/**
 * Storage and clz are passed through; the key, the two integers of 2, the labels and the module
 * string are fixed here.
 */
class ShowPersonalInfoCardAbTestWrapper(storage: KindStorage, clz: Class<ShowPersonalInfoCardAbTest>) : LayerKindWrapper<ShowPersonalInfoCardAbTest>(storage, "yy_android_746_ziliaoka", 2, clz, 2, "7.46 直播间资料卡交互实验", "yysdklivebasebizandroid", "action") {

    override fun initializeIndex() {
        mapIndex(1, 0, ShowPersonalInfoCardAbTest1::class.java)
        mapIndex(2, 1, ShowPersonalInfoCardAbTest2::class.java)
    }

}
