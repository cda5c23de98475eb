/*
 * Implements IMoreChannelEnterCore with constant answers. isHit and isAvailable return true,
 * isVisible returns false, and the top margin is 50 dp converted to pixels on each call. init does
 * nothing, so no setup has to run before the other methods are used.
 */
package com.yy.mobile.livebasebiz.slipchannel.core

import com.yy.mobile.plugin.livebasebiz.slidefocus.view.union.IMoreChannelEnterCore
import com.yy.union.builtin.R
import com.garvato.core.AbstractBaseCore
import tv.athena.util.common.SizeUtils

/**
 * <p>入口实现</p>
 */
class MoreChannelEnterCoreImpl : AbstractBaseCore(), IMoreChannelEnterCore {

    override fun isHit(): Boolean {
        return true
    }

    override fun isAvailable(): Boolean {
        return true
    }

    override fun getTopMargin(): Int {
        return SizeUtils.dp2px(50F)
    }

    override fun getChannelCount(): Int {
        return R.layout.union_more_channel_enter_ly
    }

    override fun isVisible(): Boolean {
        return false
    }

    override fun init() {
    }
}
