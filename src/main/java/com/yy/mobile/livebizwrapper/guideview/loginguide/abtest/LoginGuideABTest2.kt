package com.yy.mobile.livebizwrapper.guideview.loginguide.abtest

/**
 * Control group: isExperimentGroup is always false, named 对照组.
 */
class LoginGuideABTest2 : LoginGuideABTest() {
    override val isExperimentGroup: Boolean
        get() = false

    override val name: String
        get() = "对照组"
}
