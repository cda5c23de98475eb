/*
 * Callback receiving an activity name, a cost and a pid when startup finishes.
 */
package com.yy.booster.trace.trace

interface StartupFinishListener {

    fun onStartupFinish(activityName: String, cost: Int, pid: Int)
}
