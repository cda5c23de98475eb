/*
 * Declares the storage and query side of the nearby feed. One request returns a Flowable of event
 * args for a given type. The rest read and write lists of LiveItemInfo, ThreeLiveInfo,
 * SlipChannelInfo and ItemTypeData entries, plus a has-more flag. No implementation is shown, so
 * the contract is only the signatures.
 */
package com.garvato.core.social;

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi;
import com.yy.mobile.plugin.main.events.ISocialCoreClient_onRequestNearByLive_EventArgs;
import com.yy.mobile.ui.common.baselist.ItemTypeData;
import com.garvato.core.channel.slipchannel.SlipChannelInfo;
import com.garvato.core.social.data.LiveItemInfo;
import com.garvato.core.social.data.ThreeLiveInfo;

import io.reactivex.Flowable;

import java.util.List;

/**
 * 附近数据存储与查询
 */

@FlavorDiffApi
public interface IYYNearCore {
	/**
	 * The result is a stream and not a direct value, so callers must subscribe to receive the
	 * event args.
	 */
	Flowable<ISocialCoreClient_onRequestNearByLive_EventArgs> requestNearByLive(int type);
	/**
	 * Takes one channel and returns a list; how it selects or orders entries depends on the
	 * implementation.
	 */
	List<SlipChannelInfo> filterSlipChannels(SlipChannelInfo slipChannelInfo);
	void clearNearData();
	String getCityName();

	boolean isHasMore();
	void setHasMore(boolean hasMore);

	void addLiveItem(LiveItemInfo liveItemInfo);

	List<LiveItemInfo> getLiveItems();

	/**
	 * The index is positional in the live-item list, so callers must keep it within that list's
	 * bounds.
	 */
	void  removeLiveItemAt(int index);

	void setLiveItems(List<LiveItemInfo> liveItems);
	void    setThreeLiveInfo(ThreeLiveInfo threeCardData);
	void  setSlipChannels(List<SlipChannelInfo>  slipChannels);
    List<ThreeLiveInfo>  getThreeLiveInfos();
	/**
	 * Exposes a display list separately from getItemDataList below; the two are distinct calls and
	 * may return different lists.
	 */
	List<ItemTypeData<?>>  getDisplayItemList();
	public List<ItemTypeData<?>> getItemDataList();
	void setItemDataList(List<ItemTypeData<?>> items);
	/**
	 * Takes no arguments and returns nothing, so any outcome shows up only through the lists and
	 * flags above.
	 */
	void refresh();
	void loadMore();
	void addItemData(ItemTypeData<?> item);


	List<LiveItemInfo> getRecommendLives();

	List<LiveItemInfo> getHotLives();



}
