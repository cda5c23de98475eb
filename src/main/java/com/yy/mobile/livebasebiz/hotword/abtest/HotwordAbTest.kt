package com.yy.mobile.livebasebiz.hotword.abtest

import com.duowan.mobile.main.kinds.Kind

/**
 * Experiment on the scene hot-word bubble; each subclass is one group.
 */
abstract class HotwordAbTest : Kind {
    abstract fun isInExperiment(): Boolean
}
