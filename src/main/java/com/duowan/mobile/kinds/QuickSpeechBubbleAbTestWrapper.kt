/*
 * Registers QuickSpeechBubbleAbTest with LayerKindWrapper and maps its two numbered variant
 * classes in initializeIndex.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.ui.speakguide.abtest.QuickSpeechBubbleAbTest
import com.yy.mobile.ui.speakguide.abtest.QuickSpeechBubbleAbTest1
import com.yy.mobile.ui.speakguide.abtest.QuickSpeechBubbleAbTest2

class QuickSpeechBubbleAbTestWrapper(storage: KindStorage, clz: Class<QuickSpeechBubbleAbTest>) : LayerKindWrapper<QuickSpeechBubbleAbTest>(storage, "yy_Android_810_dhk", 2, clz, 2, "8.1.0 对话框发言气泡", "yysdkentliveandroid", "action") {

    /**
     * First argument 1 goes to QuickSpeechBubbleAbTest1 and 2 goes to QuickSpeechBubbleAbTest2, so
     * here the class suffix follows the first argument.
     */
    override fun initializeIndex() {
        mapIndex(1, 0, QuickSpeechBubbleAbTest1::class.java)
        mapIndex(2, 1, QuickSpeechBubbleAbTest2::class.java)
    }

}
