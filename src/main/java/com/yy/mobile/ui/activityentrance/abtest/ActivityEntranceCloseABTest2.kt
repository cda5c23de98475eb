/*
 * Variant of the close experiment whose isCloseEnabled always returns false.
 */
package com.yy.mobile.ui.activityentrance.abtest

class ActivityEntranceCloseABTest2 : ActivityEntranceCloseABTest() {
    override fun isCloseEnabled(): Boolean {
        return false
    }

    override fun getName(): String {
        return "对照组"
    }
}
