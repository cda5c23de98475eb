/*
 * Control-group variant of the personal info card switch; always reports disabled.
 */
package com.yy.mobile.livebizwrapper.programinfo.abtest

class ShowPersonalInfoCardAbTest2 : ShowPersonalInfoCardAbTest() {
    override fun getName(): String {
        return "对照组"
    }

    override fun isEnabled(): Boolean {
        return false
    }
}
