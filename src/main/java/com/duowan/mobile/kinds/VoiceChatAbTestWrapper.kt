/*
 * Declares the wrapper for VoiceChatAbTest, passing fixed arguments to LayerKindWrapper and
 * registering two implementation classes in initializeIndex.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.entlive.component.bottomview.abtest.VoiceChatAbTest
import com.yy.mobile.entlive.component.bottomview.abtest.VoiceChatTest1
import com.yy.mobile.entlive.component.bottomview.abtest.VoiceChatTest2

/**
 * The third argument, 2, equals the first value of the second mapIndex call; the fifth, 2, equals
 * the number of registrations; the module string is yysdkentliveandroid.
 */
class VoiceChatAbTestWrapper(storage: KindStorage, clz: Class<VoiceChatAbTest>)
    : LayerKindWrapper<VoiceChatAbTest>(
        storage, 
        "yy_android_29_yysrnl", 
        2, 
        clz, 
        2, 
        "SDK2.9语音输入能力", 
        "yysdkentliveandroid", 
        "action") {
    override fun initializeIndex() {
        // The implementation classes are named VoiceChatTest1 and VoiceChatTest2, without AbTest,
        // and take values 1 and 2 with second values 0 and 1.
        mapIndex(1, 0, VoiceChatTest1::class.java)
        mapIndex(2, 1, VoiceChatTest2::class.java)
    }
}
