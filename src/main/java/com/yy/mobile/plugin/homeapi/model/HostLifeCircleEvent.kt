package com.yy.mobile.plugin.homeapi.model

/**
 * 宿主生命周期事件
 */
class HostLifeCircleEvent(var mState: String) {
    // Handlers read the state under these names too.
    val eventType: String get() = mState
    val state: String get() = mState
    fun getEvent(): String = mState
    fun getEventName(): String = mState
}
