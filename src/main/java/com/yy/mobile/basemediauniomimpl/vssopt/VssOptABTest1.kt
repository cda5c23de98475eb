/*
 * Experiment group with fixed flags: forced degradation is false and degradation is true; getName
 * returns the group label.
 */
package com.yy.mobile.basemediauniomimpl.vssopt

class VssOptABTest1 : VssOptABTest() {
  // 实验组，是否强制降级
  private var forceDegrade = false
  // 实验组，是否降级
  private val degraded = true

  override fun getName(): String = "实验组"

  override fun isForceDegraded(): Boolean {
    return forceDegrade
  }

  override fun isDegraded(): Boolean {
    return degraded
  }
}
