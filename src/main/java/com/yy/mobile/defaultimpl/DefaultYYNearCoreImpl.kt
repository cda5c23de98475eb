/*
 * Provides an empty nearby-live core that stores nothing. Every getter returns a new empty list,
 * an empty city name or false. Every setter and mutator discards its input, and the nearby-live
 * request yields an empty stream.
 */
package com.yy.mobile.defaultimpl

import com.yy.mobile.plugin.main.events.ISocialCoreClient_onRequestNearByLive_EventArgs
import com.yy.mobile.ui.common.baselist.ItemTypeData
import com.garvato.core.channel.slipchannel.SlipChannelInfo
import com.garvato.core.social.IYYNearCore
import com.garvato.core.social.data.LiveItemInfo
import com.garvato.core.social.data.ThreeLiveInfo

import io.reactivex.Flowable

class DefaultYYNearCoreImpl : IYYNearCore {
    override fun loadMore() {
    }

    /**
     * Flowable.empty completes without emitting, so subscribers see onComplete but no event
     * arguments, whatever pageNo is.
     */
    override fun requestNearByLive(pageNo: Int): Flowable<ISocialCoreClient_onRequestNearByLive_EventArgs> {
        return Flowable.empty<ISocialCoreClient_onRequestNearByLive_EventArgs>()
    }

    override fun refresh() {
    }

    /**
     * Each call builds a fresh ArrayList, so items a caller adds to it are not seen by later calls
     * or by any other getter.
     */
    override fun getLiveItems(): MutableList<LiveItemInfo> {
        return arrayListOf()
    }

    /**
     * Empty string rather than null, so callers can use it without a null check.
     */
    override fun getCityName(): String {
        return ""
    }

    /**
     * Always false, consistent with setHasMore storing nothing.
     */
    override fun isHasMore(): Boolean {
        return false
    }

    override fun getThreeLiveInfos(): MutableList<ThreeLiveInfo> {
        return arrayListOf()
    }

    override fun filterSlipChannels(resultSlips: com.garvato.core.channel.slipchannel.SlipChannelInfo?): MutableList<com.garvato.core.channel.slipchannel.SlipChannelInfo> {
        return arrayListOf()
    }

    override fun getItemDataList(): MutableList<ItemTypeData<*>> {
        return arrayListOf()
    }

    override fun getDisplayItemList(): MutableList<ItemTypeData<*>> {
        return arrayListOf()
    }

    override fun setLiveItems(liveItems: MutableList<LiveItemInfo>?) {

    }

    override fun setThreeLiveInfo(threeLiveInfo: ThreeLiveInfo?) {
    }

    override fun setItemDataList(itemDataList: MutableList<ItemTypeData<*>>?) {
    }

    override fun setHasMore(hasMore: Boolean) {
    }

    override fun setSlipChannels(slipChannels: MutableList<com.garvato.core.channel.slipchannel.SlipChannelInfo>?) {
    }

    /**
     * No list is held, so any index, even a negative or out-of-range one, is accepted without an
     * error.
     */
    override fun removeLiveItemAt(index: Int) {
    }

    override fun clearNearData() {
    }

    override fun addItemData(any: ItemTypeData<*>?) {
    }

    override fun addLiveItem(liveItemInfo: LiveItemInfo?) {
    }

    override fun getHotLives(): MutableList<LiveItemInfo> {
        return arrayListOf()
    }

    override fun getRecommendLives(): MutableList<LiveItemInfo> {
        return arrayListOf()
    }
}
