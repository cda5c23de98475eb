/*
 * Flavor-dependent contract returning the corner radius for the week-star window as an Int.
 */
package com.yy.mobile.ui

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IWeekStarWindowRoundConner {
    fun getRadius(): Int
}
