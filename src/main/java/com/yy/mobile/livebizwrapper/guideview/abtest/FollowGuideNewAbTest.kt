package com.yy.mobile.livebizwrapper.guideview.abtest

import com.duowan.mobile.main.kinds.Kind

/**
 * A/B test kind for the new follow guide.
 */
abstract class FollowGuideNewAbTest : Kind {
    /**
     * Each variant returns a fixed value: true for the experiment group, false for the control
     * group.
     */
    abstract fun isInExperiment(): Boolean
}
