package com.yy.mobile.livebizwrapper.guideview.loginguide.abtest

/**
 * Experiment group: isExperimentGroup is always true, named 实验组.
 */
class LoginGuideABTest1 : LoginGuideABTest() {
    override val isExperimentGroup: Boolean
        get() = true

    override val name: String
        get() = "实验组"
}
