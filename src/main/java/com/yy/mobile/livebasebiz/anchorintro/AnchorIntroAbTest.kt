/*
 * Abstract A/B-test kind exposing a style code: 0 control, 1 text intro, 2 video intro.
 */
package com.yy.mobile.livebasebiz.anchorintro

import com.duowan.mobile.main.kinds.Kind

abstract class AnchorIntroAbTest : Kind {

  /**
   * 0:对照组
   * 1:文字介绍
   * 2:视频介绍
   */
  abstract fun getStyle(): Int

  companion object {
    const val CONTROL = 0;
    const val TEXT = 1;
    const val VIDEO = 2;
  }
}
