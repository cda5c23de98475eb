package com.yy.mobile.plugin.homeapi.model

/**
 * 宿主生命周期事件
 */
class HostLifeCircleEvent(var mState: String)
