/*
 * Always answers that the more-channel entry should not be shown.
 */
package com.yy.mobile.plugin.livebasebiz.defaultimpl

import com.yy.mobile.livebasebiz.IMoreChannelShowCore

class DefaultMoreChannelShowCoreImpl : IMoreChannelShowCore {

    override fun isShowMoreChannel() = false
}
