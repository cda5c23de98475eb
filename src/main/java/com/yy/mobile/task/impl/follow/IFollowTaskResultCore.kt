/*
 * Publish-subscribe contract: callers register FollowResultListener instances, and
 * notifyFollowResult passes a followed uid to them.
 */
package com.yy.mobile.task.impl.follow

interface IFollowTaskResultCore {

    interface FollowResultListener {

        fun onFollowResult(uid: Long)
    }

    fun notifyFollowResult(uid: Long)

    fun removeResultListener(listener: FollowResultListener)

    fun addResultListener(listener: FollowResultListener)


}
