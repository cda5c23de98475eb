/*
 * Keeps an in-memory set of follow-result listeners and calls each of them with the uid whenever
 * notifyFollowResult runs.
 */
package com.yy.mobile.task.impl.follow

import com.yy.android.sniper.api.darts.DartsTransfer

class MinFollowTaskResultCoreImpl : DartsTransfer(), IFollowTaskResultCore {

    /**
     * A set, so adding the same listener twice registers it only once.
     */
    private val listeners = mutableSetOf<IFollowTaskResultCore.FollowResultListener>()

    override fun notifyFollowResult(uid: Long) {
        // Iterates a snapshot copy, so a listener may add or remove listeners during its callback
        // without breaking the loop.
        listeners.toList().forEach {
            it.onFollowResult(uid)
        }
    }

    override fun removeResultListener(listener: IFollowTaskResultCore.FollowResultListener) {
        listeners.remove(listener)
    }

    override fun addResultListener(listener: IFollowTaskResultCore.FollowResultListener) {
        listeners.add(listener)
    }
}
