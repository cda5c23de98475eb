/*
 * Connects QuickChatTest to LayerKindWrapper with literal constants and two variant classes
 * registered in initializeIndex.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.entlive.component.bottomview.abtest.QuickChatTest
import com.yy.mobile.entlive.component.bottomview.abtest.QuickChatTest1
import com.yy.mobile.entlive.component.bottomview.abtest.QuickChatTest2

class QuickChatTestWrapper(storage: KindStorage, clz: Class<QuickChatTest>) : LayerKindWrapper<QuickChatTest>(storage, "yy_android_21_fykkjrkfs", 2, clz, 2, "SDK2.1 快捷发言", "yysdkentliveandroid", "action") {

    /**
     * The two mapIndex calls cover first arguments 1 and 2, and their count matches the two
     * integer 2 values passed to the constructor.
     */
    override fun initializeIndex() {
        mapIndex(1, 0, QuickChatTest1::class.java)
        mapIndex(2, 1, QuickChatTest2::class.java)
    }

}
