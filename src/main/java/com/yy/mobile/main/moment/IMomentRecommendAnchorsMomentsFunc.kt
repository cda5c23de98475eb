/*
 * Contract that reports whether anchors' moments are enabled and shows them inside a given
 * fragment container.
 */
package com.yy.mobile.main.moment

import androidx.fragment.app.FragmentManager
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IMomentRecommendAnchorsMomentsFunc {

    fun isAnchorsMomentsEnabled(): Boolean

    fun showMomentsForAnchors(fragmentManager: FragmentManager, containerId: Int)
}
