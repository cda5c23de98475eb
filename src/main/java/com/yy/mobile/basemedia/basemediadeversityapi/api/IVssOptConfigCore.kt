/*
 * Declares two flavor-specific Boolean queries, forced degradation and plain degradation, for the
 * vss optimization capability.
 */
package com.yy.mobile.basemedia.basemediadeversityapi.api

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IVssOptConfigCore {

  /**
   * 强制降级优化vss的能力
   *
   * @return 是否强制降级
   */
  fun isForceDegraded(): Boolean

  /**
   * 是否降级优化vss的能力
   *
   * @return 是否降级
   */
  fun isDegraded(): Boolean
}
