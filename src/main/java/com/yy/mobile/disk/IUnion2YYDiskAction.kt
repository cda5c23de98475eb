/*
 * Handle for a disk action: set its priority, observe progress reported as a Double, or cancel it.
 */
package com.yy.mobile.disk

interface IUnion2YYDiskAction {
    fun setPriority(priority: Int)
    fun <R> observeProgress(listener: (Double) -> R)
    fun cancel()
}
