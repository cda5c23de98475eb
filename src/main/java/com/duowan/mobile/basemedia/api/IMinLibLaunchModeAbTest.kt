package com.duowan.mobile.basemedia.api

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

/**
 * Whether this launch is in the mini-library launch-mode test group.
 */
@FlavorDiffApi
interface IMinLibLaunchModeAbTest {
    fun isHit(): Boolean
}
