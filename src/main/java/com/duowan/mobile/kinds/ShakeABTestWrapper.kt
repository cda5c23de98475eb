/*
 * Wraps ShakeABTest in LayerKindWrapper and maps two variant classes numbered from 0.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.abtest.ShakeABTest
import com.yy.mobile.abtest.ShakeABTest0
import com.yy.mobile.abtest.ShakeABTest1

/**
 * Unlike most wrappers here, the third argument is 0, which matches the first mapIndex call rather
 * than the last.
 */
public class ShakeABTestWrapper(storage: KindStorage, clz: Class<ShakeABTest>) : LayerKindWrapper<ShakeABTest>(storage, "yy_android_21_cjdsaaa", 0, clz, 2, "联运2.10点赞新增震动反馈", "yysdkbaseandroid", "action") {

    override fun initializeIndex() {
        mapIndex(0, 0, ShakeABTest0::class.java)
        mapIndex(1, 1, ShakeABTest1::class.java)
    }

}
