package com.garvato.core.nick

import android.util.SparseArray
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

/**
 * 渠道昵称过滤接口
 */
@FlavorDiffApi
interface IFlavorNickFilter {
    /**
     * 是否直接使用原始昵称，不做多口味昵称解析
     * @return true: 使用原始昵称
     */
    fun isFilterEnabled(): Boolean

    /**
     * 过滤昵称
     * @param originNick 用户原始昵称
     * @param extInfo 额外信息
     * @return 过滤后的昵称
     */
    fun filterNick(originNick: String, extInfo: SparseArray<ByteArray>): String

    /**
     * Takes a nick from the given sources.
     */
    fun filterNickFromSources(originNick: String, baiduNick: String, tiebaNick: String): String

    /**
     * Extension data is keyed by string, unlike the SparseArray in filterNick.
     */
    fun filterNickByExtInfo(originNick: String, extInfo: Map<String, ByteArray>): String

    /**
     * Filters the sender nick of a private chat text. The chat event carries the nick and its extra
     * info (a string), but no user prop map, so there is no flavored nick to take and the original
     * nick stays.
     */
    fun filterChatNick(originNick: String, extInfo: String?): String = originNick
}
