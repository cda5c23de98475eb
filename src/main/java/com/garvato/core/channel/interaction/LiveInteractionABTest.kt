/*
 * Base for the live interaction test groups; each subclass reports its own membership.
 */
package com.garvato.core.channel.interaction

import com.duowan.mobile.main.kinds.Kind

/**
 * 抽象的AB测试类
 */
abstract class LiveInteractionABTest() : Kind {
    abstract fun isExperimentGroup(): Boolean
}
