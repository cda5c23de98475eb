/*
 * Experiment-group variant of the personal info card switch; always reports enabled.
 */
package com.yy.mobile.livebizwrapper.programinfo.abtest

class ShowPersonalInfoCardAbTest1 : ShowPersonalInfoCardAbTest() {
    override fun getName(): String {
        return "实验组"
    }

    override fun isEnabled(): Boolean {
        return true
    }
}
