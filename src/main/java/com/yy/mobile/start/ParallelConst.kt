/*
 * Shared constants for the startup flow: a switch key, step states from idle to finish, priority
 * levels from urgent at -1 to low at 2, and launch kinds.
 */
package com.yy.mobile.start

object ParallelConst {
    // KEY
    const val KEY_SWITCH = "startup_opt_switch"

    // STEP
    const val STEP_IDLE = 0
    const val STEP_READY = 1
    const val STEP_FINISH = 2

    // Level
    const val LEVEL_URGENT = -1
    const val LEVEL_HIGH = 0
    const val LEVEL_MIDDLE = 1
    const val LEVEL_LOW = 2

    // AD
    const val IS_NEW_APP = 1
    const val IS_AD = 2
    const val IS_NORMAL = 3
}
