/*
 * Registers PublicScreenNewMsgTipsAbTest with LayerKindWrapper under a literal key and maps two
 * variant classes in initializeIndex.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.livebizwrapper.slidefunction.abtest.PublicScreenNewMsgTipsAbTest
import com.yy.mobile.livebizwrapper.slidefunction.abtest.PublicScreenNewMsgTipsAbTest1
import com.yy.mobile.livebizwrapper.slidefunction.abtest.PublicScreenNewMsgTipsAbTest2

/**
 * Declared public, which changes nothing in Kotlin, where classes are public by default; every
 * argument besides storage and clz is fixed here.
 */
public class PublicScreenNewMsgTipsAbTestWrapper(storage: KindStorage, clz: Class<PublicScreenNewMsgTipsAbTest>) : LayerKindWrapper<PublicScreenNewMsgTipsAbTest>(storage, "yy_Android_830_xinxiaoxi", 2, clz, 2, "新消息icon实验", "yysdklivebasebizandroid", "action") {

    override fun initializeIndex() {
        mapIndex(1, 0, PublicScreenNewMsgTipsAbTest1::class.java)
        mapIndex(2, 1, PublicScreenNewMsgTipsAbTest2::class.java)
    }

}
