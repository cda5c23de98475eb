/*
 * Supplies a flavor-specific login timeout, as a Long, to login code.
 */
package com.yy.mobile.ycloud.sdkwrapper.deversityapi

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface ILoginProtoDiversity {

    val loginTimeout: Long
}
