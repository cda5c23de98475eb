/*
 * Holds a one-shot atomic flag. requestJumpToLiveList raises and logs it only when it is clear,
 * and consumeJumpState hands it to one caller while clearing it.
 */
package com.duowan.mobile.basemedia.watchlive.activity

import com.yy.mobile.util.log.MLog
import java.util.concurrent.atomic.AtomicBoolean

object ActivityJumpStateManager {
    private const val TAG = "ActivityJumpStateManager"
    private var jumpPending = AtomicBoolean(false)

    fun consumeJumpState(): Boolean {
        return jumpPending.getAndSet(false)
    }

    fun requestJumpToLiveList() {
        if (jumpPending.compareAndSet(false, true)) {
            MLog.info(TAG, "jump2LiveList")
        }
    }
}
