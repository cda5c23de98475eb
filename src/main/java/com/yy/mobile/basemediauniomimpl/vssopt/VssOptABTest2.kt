/*
 * Control group with fixed flags: both forced degradation and degradation are false; getName
 * returns the group label.
 */
package com.yy.mobile.basemediauniomimpl.vssopt

class VssOptABTest2 : VssOptABTest() {
  // 对照组，是否强制降级
  private var forceDegrade = false
  // 对照组，是否降级
  private var degraded = false

  override fun getName(): String = "对照组"

  override fun isForceDegraded(): Boolean {
    return forceDegrade
  }

  override fun isDegraded(): Boolean {
    return degraded
  }
}
