package com.yy.mobile.basemedia.basemediadeversityapi.api

/**
 * Single query with no default; every implementation must answer it.
 */
interface IUnionFeatureDialogCore {
  /**
   * 趣味工具是否正在展示
   */
  fun isFeatureDialogShowing(): Boolean
}
