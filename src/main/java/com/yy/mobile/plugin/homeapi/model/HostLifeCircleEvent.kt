package com.yy.mobile.plugin.homeapi.model

/**
 * 宿主生命周期事件
 */
class HostLifeCircleEvent(var mState: String) {
    // Handlers read the state under these names too.
    val eventType: String get() = mState
    val state: String get() = mState
    val event: String get() = mState
    fun getEventName(): String = mState
}
