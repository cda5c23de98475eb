package com.yy.mobile.plugin.livebasebiz.defaultimpl

import com.yy.mobile.plugin.livebasebiz.slidefocus.view.union.IMoreChannelEnterCore

/**
 * Reports visible but unavailable, with no channels and no margin.
 */
class DefaultMoreChannelEnterCoreImpl : IMoreChannelEnterCore {

    override val channelCount: Int
        get() = 0
    override val isVisible: Boolean
        get() = true
    override val topMargin: Int
        get() = 0

    override val isAvailable: Boolean
        get() = false
    override val isHit: Boolean
        get() = false

    override fun init() {

    }

}
