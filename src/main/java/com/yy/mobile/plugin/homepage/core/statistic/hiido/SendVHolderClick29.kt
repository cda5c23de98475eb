/*
 * Maps fromPage to a code string. "FollowLiveFragment" gives "0032", and every other value gives
 * "0001". The leading zeros survive because the result is a string.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

internal object SendVHolderClick29 : Function1<VHolderHiidoInfo, String> by ({
    when (it.fromPage) {
        "FollowLiveFragment" -> "0032"
        "SubNavHomeFragment",
        "LivingSubNavFragmentAlone",
        "LivingMorePageFragment",
        "LivingSubNavFragment",
        "LivingHomeFragment",
        "LivingLabelPageFragment" -> "0001"
        else -> "0001"
    }
})
