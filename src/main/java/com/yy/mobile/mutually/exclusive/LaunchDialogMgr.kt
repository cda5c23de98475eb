/*
 * Runs the given runnable at once on the calling thread; a null runnable does nothing.
 */
package com.yy.mobile.mutually.exclusive

object LaunchDialogMgr {
    fun execute(type: DialogType? = null, runnable: Runnable? = null) {
        runnable?.run()
    }

}
