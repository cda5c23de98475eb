/*
 * Base kind for the shake experiment; each subclass reports whether it is the experiment group.
 */
package com.yy.mobile.abtest

import com.duowan.mobile.main.kinds.Kind

/**
 * 摇一摇AB实验
 */
abstract class ShakeABTest : Kind {
    abstract fun isExperiment(): Boolean
}
