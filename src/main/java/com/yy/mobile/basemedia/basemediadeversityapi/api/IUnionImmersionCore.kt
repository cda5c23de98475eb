/*
 * Declares entering immersion for a FragmentActivity and three separate queries: whether immersion
 * is shown, whether it is allowed, and whether the room is immersive.
 */
package com.yy.mobile.basemedia.basemediadeversityapi.api

import androidx.fragment.app.FragmentActivity

interface IUnionImmersionCore {

  /**
   * 进入沉浸式
   */
  fun enterImmersion(activity: FragmentActivity)

  /**
   * 沉浸式是否展示
   */
  fun isImmersionVisible(): Boolean

  /**
   * 沉浸式是否开启（不代表沉浸式一定展示，可能半屏遮挡）
   */
  fun isImmersionAllowed(): Boolean

  /**
   * 房间是否沉浸
   */
  fun isImmersive(): Boolean
}
