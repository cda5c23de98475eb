/*
 * Contract for close experiment variants, exposing whether closing is enabled.
 */
package com.yy.mobile.ui.activityentrance.abtest

import com.duowan.mobile.main.kinds.Kind

abstract class ActivityEntranceCloseABTest : Kind {
    abstract fun isCloseEnabled(): Boolean
}
