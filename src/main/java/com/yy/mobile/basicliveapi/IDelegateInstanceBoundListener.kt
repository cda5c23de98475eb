package com.yy.mobile.basicliveapi

/**
 * Per-instance attributes belong in this callback, after the channel binding exists.
 */
interface IDelegateInstanceBoundListener {

    /**
     * Notify the api instance is bound to a channel, then need to set the attributes of this instance.
     */
    fun onInstanceBound()
}
