/*
 * Declares the slip-recommendation operations: building SlipParam values from SlipChannelInfo
 * lists and from/to strings, caching and applying them at a position, loading or recommending
 * channels into a caller's mutable list, and reporting channel switches. The interface holds no
 * state, so any required call order is left to implementations.
 */
package com.garvato.core.live.slip

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.garvato.core.channel.slipchannel.SlipChannelInfo
import com.garvato.core.channel.slipchannel.SlipParam

@FlavorDiffApi
interface ISlipRecommendCore {

    fun isSlipEnabled(): Boolean

    fun buildSlipParam(sourceId: String, mList: List<SlipChannelInfo>, from: String, to: String): SlipParam

    fun buildSlipParamFromList(mList: List<SlipChannelInfo>, from: String, to: String): SlipParam

    fun applySlipParam(currentPos: Int, mSlipParam: SlipParam?)

    fun sendSlipAction(currentPos: Int, from: String, to: String)

    fun loadSlipChannels(pos: Int, mList: MutableList<SlipChannelInfo>, from: String, to: String)

    fun recommendSlipChannels(reqId: String?, pos: Int, mList: MutableList<SlipChannelInfo>, from: String, to: String)

    fun cacheSlipParam(mSlipParam: SlipParam?)

    fun onSlipChannelChanged(fromSid: String, toSid: String)

    fun resetRecommend()

    fun createSlipParam(from: String, to: String): SlipParam
}
