package com.duowan.mobile.basemedia.api

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

/**
 * Whether minlib shows its launch-mode UI before the plug-in is loaded.
 */
@FlavorDiffApi
interface IMinLibLaunchModeAbTest {
    fun isHit(): Boolean
}
