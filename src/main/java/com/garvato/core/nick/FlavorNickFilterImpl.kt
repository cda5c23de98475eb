/*
 * Implements the channel nick filter as a pass-through. It reports itself enabled, and each filter
 * method returns originNick unchanged, ignoring the extra info and the alternate nicknames.
 */
package com.garvato.core.nick

import android.util.SparseArray
import com.yy.android.sniper.api.darts.DartsTransfer

/**
 * 渠道昵称过滤实现
 */
class FlavorNickFilterImpl : DartsTransfer(), IFlavorNickFilter {
    /**
     * Returning true makes the factory's resolve and replace methods return their input unparsed
     * whenever the core lookup yields this implementation.
     */
    override fun isFilterEnabled(): Boolean {
        return true
    }

    override fun filterNick(originNick: String, extInfo: SparseArray<ByteArray>): String {
        return originNick
    }

    override fun filterNickFromSources(originNick: String, baiduNick: String, tiebaNick: String): String {
        return originNick
    }

    override fun filterNickByExtInfo(originNick: String, extInfo: Map<String, ByteArray>): String {
        return originNick
    }
}
