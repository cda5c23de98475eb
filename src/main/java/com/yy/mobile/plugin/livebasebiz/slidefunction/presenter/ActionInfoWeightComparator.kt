/*
 * Provides one shared comparator that orders ActionInfo values by weight, then by index, for
 * sorting.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.presenter

import com.yy.mobile.ui.basicfunction.ActionInfo
import java.util.Comparator

// Higher weight first; equal weights fall back to ascending index
object ActionInfoWeightComparator : Comparator<ActionInfo> {
    override fun compare(o1: ActionInfo, o2: ActionInfo): Int {
        return when {
            // Example: weights 3 and 5 return 1, so the weight-5 item sorts ahead of the weight-3
            // item.
            o1.weight < o2.weight -> 1
            o1.weight > o2.weight -> -1
            else -> when {
                o1.index < o2.index -> -1
                else -> 1
            }
        }
    }
}
