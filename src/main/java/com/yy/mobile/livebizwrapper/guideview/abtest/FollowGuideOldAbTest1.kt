/*
 * Experiment-group variant of the old follow guide test: isInExperiment always returns true, and
 * getName returns the group label.
 */
package com.yy.mobile.livebizwrapper.guideview.abtest

class FollowGuideOldAbTest1 : FollowGuideOldAbTest() {
    private val inExperiment = true

    override fun isInExperiment(): Boolean {
        return inExperiment
    }

    override fun getName(): String {
        return "实验组"
    }
}
