/*
 * Declares the shared log tag and an abstract experiment kind whose subclasses decide whether
 * memory monitoring is turned on.
 */
package com.yy.mobile.crash

import com.duowan.mobile.main.kinds.Kind

const val TAG = "CrashKoom"

/**
 * @Description: Koom内存监控灰度实验
 */
abstract class CrashKoomABTest : Kind {

    /**
     * 内存监控初始化，根据不同分组进行不同策略
     * 灰度实验：开启内存监控
     * 灰度对照：关闭内存监控
     */
    abstract fun applyMemoryMonitoring()
}
