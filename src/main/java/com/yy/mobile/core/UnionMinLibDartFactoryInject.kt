/*
 * Registers the minlibrary DartsFactory proxy with DartsApi once per process. Every later init
 * call only logs and returns.
 */
package com.yy.mobile.core

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.android.sniper.apt.darts.`unionminlibrary$$$DartsFactory$$$proxy`
import com.yy.mobile.util.log.MLog

/**
 * @Description:  minlibrary 模块初始化 sniper
 */
enum class UnionMinLibDartFactoryInject {
    INSTANCE;

    var hasInit = false

    fun init() {
        if (hasInit) {
            MLog.info("UnionMinLibDartFactoryInject", "hasInject")
            return
        }
        // The flag is set before DartsApi.init runs, so if that call throws, the next init does
        // not retry it.
        hasInit = true
        sniperInit()
    }

    private fun sniperInit() {
        DartsApi.init(*arrayOf<DartsFactory>(`unionminlibrary$$$DartsFactory$$$proxy`()))
    }
}
