/*
 * Maps fromPage to a code string. "FollowLiveFragment" gives "55027". Every other page gives
 * "50002", whether it is one of the listed fragment names or not.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

internal object SendVHolderClick28 : Function1<VHolderHiidoInfo, String> by ({
    when (it.fromPage) {
        "FollowLiveFragment" -> "55027"
        "SubNavHomeFragment",
        "LivingSubNavFragmentAlone",
        "LivingMorePageFragment",
        "LivingSubNavFragment",
        "LivingHomeFragment",
        "LivingLabelPageFragment" ->
            "50002"
        else ->
            "50002"
    }
})
