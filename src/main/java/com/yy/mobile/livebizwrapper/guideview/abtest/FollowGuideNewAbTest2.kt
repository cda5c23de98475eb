/*
 * Control-group variant of the new follow guide test: isInExperiment returns false, because
 * nothing in this class changes the field.
 */
package com.yy.mobile.livebizwrapper.guideview.abtest

class FollowGuideNewAbTest2 : FollowGuideNewAbTest() {
    private var inExperiment: Boolean = false

    override fun isInExperiment(): Boolean {
        return inExperiment
    }

    override fun getName(): String {
        return "对照组"
    }
}
