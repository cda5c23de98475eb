/*
 * Measures wall-clock milliseconds since mark(); before any mark it counts from the epoch.
 */
package com.yy.minlib.statistics.core

class TimeRecorder {

  private var startTime: Long = 0

  fun mark() {
    startTime = System.currentTimeMillis()
  }

  val elapsedMillis: Long
    get() = System.currentTimeMillis() - startTime
}
