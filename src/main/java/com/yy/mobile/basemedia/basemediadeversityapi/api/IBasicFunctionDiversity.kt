/*
 * Declares flavor-specific visibility and enablement queries plus icon styling; implementations
 * that do not override isFunctionEnabled report false.
 */
package com.yy.mobile.basemedia.basemediadeversityapi.api

import android.widget.ImageView
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IBasicFunctionDiversity {
  // H5拓展能力是否可见
  fun isFunctionVisible(): Boolean
  // 是否展示新小地球/天球
  fun isFunctionEnabled(): Boolean = false

  fun applyIconStyle(imageView: ImageView)
}
