/*
 * Contract for show-time experiment variants: whether showing is enabled and the interval in
 * seconds.
 */
package com.yy.mobile.ui.activityentrance.abtest

import com.duowan.mobile.main.kinds.Kind

abstract class ActivityEntranceShowTimeABTest : Kind {
    abstract fun isShowEnabled(): Boolean

    abstract fun getShowIntervalSeconds(): Long
}
