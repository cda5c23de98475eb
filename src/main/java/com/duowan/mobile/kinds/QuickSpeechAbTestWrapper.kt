/*
 * Wraps QuickSpeechAbTest in LayerKindWrapper, fixing its key and labels and mapping two numbered
 * variant classes.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.ui.speakguide.abtest.QuickSpeechAbTest
import com.yy.mobile.ui.speakguide.abtest.QuickSpeechAbTest1
import com.yy.mobile.ui.speakguide.abtest.QuickSpeechAbTest2

/**
 * This has the same shape as QuickChatTestWrapper, with its own key string and the same module
 * string.
 */
class QuickSpeechAbTestWrapper(storage: KindStorage, clz: Class<QuickSpeechAbTest>) : LayerKindWrapper<QuickSpeechAbTest>(storage, "yy_Android_800_kjfy", 2, clz, 2, "8.0 直播间快捷发言逻辑优化", "yysdkentliveandroid", "action") {

    override fun initializeIndex() {
        mapIndex(1, 0, QuickSpeechAbTest1::class.java)
        mapIndex(2, 1, QuickSpeechAbTest2::class.java)
    }

}
