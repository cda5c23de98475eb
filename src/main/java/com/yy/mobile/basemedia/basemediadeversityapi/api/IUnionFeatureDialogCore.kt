package com.yy.mobile.basemedia.basemediadeversityapi.api

/**
 * Queries with no default; every implementation must answer them.
 */
interface IUnionFeatureDialogCore {
  /**
   * 趣味工具是否正在展示
   */
  fun isFeatureDialogShowing(): Boolean

  fun isFeatureDialogEnabled(): Boolean
}
