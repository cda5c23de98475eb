/*
 * Registers SpeakBubbleABTest with LayerKindWrapper under a literal key and maps its two numbered
 * variant classes.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.ui.speakguide.abtest.SpeakBubbleABTest
import com.yy.mobile.ui.speakguide.abtest.SpeakBubbleABTest1
import com.yy.mobile.ui.speakguide.abtest.SpeakBubbleABTest2

class SpeakBubbleABTestWrapper(storage: KindStorage, clz: Class<SpeakBubbleABTest>) : LayerKindWrapper<SpeakBubbleABTest>(storage, "yy_android_749x_comment_tips", 2, clz, 2, "7.49.10发言气泡", "yysdkentliveandroid", "action") {

    /**
     * Each call pairs a first argument with a second argument one lower and with the class of the
     * same number as the first.
     */
    override fun initializeIndex() {
        mapIndex(1, 0, SpeakBubbleABTest1::class.java)
        mapIndex(2, 1, SpeakBubbleABTest2::class.java)
    }

}
