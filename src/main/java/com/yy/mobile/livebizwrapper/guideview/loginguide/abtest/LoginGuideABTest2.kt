/*
 * Control-group variant: isExperimentGroup is false and its name is 对照组 (control group).
 */
package com.yy.mobile.livebizwrapper.guideview.loginguide.abtest

class LoginGuideABTest2 : LoginGuideABTest() {
    override val isExperimentGroup: Boolean
        get() = false

    override fun getName(): String = "对照组"
}
