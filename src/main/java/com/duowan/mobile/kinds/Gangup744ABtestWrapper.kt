/*
 * Configures a LayerKindWrapper for Gangup744ABtest under the "yysdkmainandroid" label, and maps
 * two values to implementation classes.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.abtest.gangup.Gangup744ABtest
import com.yy.mobile.abtest.gangup.Gangup744ABtest1
import com.yy.mobile.abtest.gangup.Gangup744ABtest2

/**
 * The fifth argument, 2, matches the two mapIndex calls, and the third, 2, is one of the mapped
 * values.
 */
class Gangup744ABtestWrapper(storage: KindStorage, clz: Class<Gangup744ABtest>)
    : LayerKindWrapper<Gangup744ABtest>(
        storage,
        "yy_android_746_khyxcj",
        2,
        clz,
        2,
        "746开黑游戏场景",
        "yysdkmainandroid",
        "action") {

    /**
     * Values 1 and 2 go to positions 0 and 1 with matching class suffixes.
     */
    override fun initializeIndex() {
        mapIndex(1, 0, Gangup744ABtest1::class.java)
        mapIndex(2, 1, Gangup744ABtest2::class.java)
    }
}
