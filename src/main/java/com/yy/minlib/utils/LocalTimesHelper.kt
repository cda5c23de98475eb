/*
 * Hands out one lazily created, shared recorder per LocalTimeUnit, so all callers of a unit share
 * the same instance and its tag.
 */
package com.yy.minlib.utils

object LocalTimesHelper {

    const val TAG = "LocalTimesHelper"

    fun getRecorder(unit: LocalTimeUnit): Recorder {
        return when (unit) {
            LocalTimeUnit.Once -> onceRecorder
            LocalTimeUnit.Day -> dayRecorder
        }
    }

    private val onceRecorder: Recorder by lazy { OnceTimesRecorder() }

    private val dayRecorder: Recorder by lazy { DayTimesRecorder() }

}
