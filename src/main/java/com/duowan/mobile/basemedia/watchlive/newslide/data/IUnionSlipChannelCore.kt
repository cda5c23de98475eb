/*
 * Contract for loading slip channel lists. A request is either a refresh or a continuation, and
 * results come back through lambdas rather than return values. Further result listeners can be
 * added through addNetInfoCallback.
 */
package com.duowan.mobile.basemedia.watchlive.newslide.data

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IUnionSlipChannelCore {

    /**
     * 请求滑动频道列表，刷新列表时传入refresh[true]，结果通过callback返回
     */
    fun requestSlipChannels(refresh: Boolean,
                            callback: (netInfo: SlipNetInfo?, needSlideToInit: Boolean) -> Unit)

    /**
     * 增加请求结果的callback
     */
    fun addNetInfoCallback(callback: (netInfo: SlipNetInfo?) -> Unit) : Boolean
}
