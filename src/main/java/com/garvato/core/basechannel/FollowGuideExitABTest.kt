/*
 * Abstract Kind whose subclasses report through isExperiment whether they are the experiment
 * group.
 */
package com.garvato.core.basechannel

import com.duowan.mobile.main.kinds.Kind

/**
 * @Description: 离开频道关注引导ab测试
 *
 */
abstract class FollowGuideExitABTest : Kind {
    abstract fun isExperiment(): Boolean
}
