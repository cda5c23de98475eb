/*
 * Flavor-specific contract that reports whether the nameplate feature is enabled.
 */
package com.yy.mobile.entlive.nameplate

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface INameplateDeversityapi {
    fun isNameplateEnabled(): Boolean
}
