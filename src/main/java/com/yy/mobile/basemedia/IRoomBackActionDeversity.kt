/*
 * Declares a flavor-specific back-press handler for a FragmentActivity, told whether the back
 * action was already reported.
 */
package com.yy.mobile.basemedia

import androidx.fragment.app.FragmentActivity
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi(crossedFlavor = "DREAMER")
interface IRoomBackActionDeversity {

  fun handleBackPress(activity: FragmentActivity, hasReportBack: Boolean): Boolean
}
