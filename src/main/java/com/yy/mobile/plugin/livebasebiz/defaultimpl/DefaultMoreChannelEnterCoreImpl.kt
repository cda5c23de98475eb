/*
 * Inactive channel-entry core that reports zero channels, a zero top margin, not available and not
 * hit, yet visible; init does nothing.
 */
package com.yy.mobile.plugin.livebasebiz.defaultimpl

import com.yy.mobile.plugin.livebasebiz.slidefocus.view.union.IMoreChannelEnterCore

class DefaultMoreChannelEnterCoreImpl : IMoreChannelEnterCore {

    override fun getChannelCount(): Int = 0
    override fun isVisible(): Boolean = true
    override fun getTopMargin(): Int = 0

    override fun isAvailable(): Boolean = false
    override fun isHit(): Boolean = false

    override fun init() {

    }

}
