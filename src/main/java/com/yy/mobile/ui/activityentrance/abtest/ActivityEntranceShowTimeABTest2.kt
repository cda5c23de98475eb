/*
 * Control variant of the show-time experiment: showing is disabled and the interval is fixed at 3
 * seconds.
 */
package com.yy.mobile.ui.activityentrance.abtest

class ActivityEntranceShowTimeABTest2 : ActivityEntranceShowTimeABTest() {
    override fun isShowEnabled(): Boolean {
        return false
    }

    override fun getShowIntervalSeconds(): Long {
        return 3L
    }

    override fun getName(): String {
        return "对照组"
    }
}
