/*
 * Experiment-group variant: isExperimentGroup is true and its name is 实验组 (experiment group).
 */
package com.yy.mobile.livebizwrapper.guideview.loginguide.abtest

class LoginGuideABTest1 : LoginGuideABTest() {
    override val isExperimentGroup: Boolean
        get() = true

    override fun getName(): String = "实验组"
}
