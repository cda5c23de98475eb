/*
 * Configures an IntKindWrapper, with no "action" argument, for BottomBubbleTipsABTest and maps its
 * Enable and Unable classes.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.IntKindWrapper
import com.garvato.core.usergrowntask.abtest.BottomBubbleTipsABTest
import com.garvato.core.usergrowntask.abtest.BottomBubbleTipsABTestEnable
import com.garvato.core.usergrowntask.abtest.BottomBubbleTipsABTestUnable

class BottomBubbleTipsABTestWrapper(storage: KindStorage, clz: Class<BottomBubbleTipsABTest>) : IntKindWrapper<BottomBubbleTipsABTest>(storage,
        "yy_Android_733_bubble",
        2,
        clz,
        2,
        "底部栏气泡提醒",
        "yysdkentliveandroid") {
    override fun initializeIndex() {
        // Enable takes pair (1, 0) and Unable takes (2, 1); Unable's first value equals the third
        // constructor argument, 2.
        mapIndex(1, 0, BottomBubbleTipsABTestEnable::class.java)
        mapIndex(2, 1, BottomBubbleTipsABTestUnable::class.java)
    }
}
