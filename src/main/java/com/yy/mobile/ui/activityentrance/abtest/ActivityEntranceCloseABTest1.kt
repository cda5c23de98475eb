/*
 * Variant of the close experiment whose isCloseEnabled always returns true.
 */
package com.yy.mobile.ui.activityentrance.abtest

class ActivityEntranceCloseABTest1 : ActivityEntranceCloseABTest() {
    override fun isCloseEnabled(): Boolean {
        return true
    }

    override fun getName(): String {
        return "实验组"
    }
}
