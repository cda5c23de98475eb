/*
 * Declares a flavor-specific preparation step, given a Context, for callers to run before joining
 * a channel.
 */
package com.yy.mobile.basemedia.basemediadeversityapi.api

import android.content.Context
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IUnionBeforeJoinChannelCore {
  fun prepareBeforeJoin(context: Context)
}
