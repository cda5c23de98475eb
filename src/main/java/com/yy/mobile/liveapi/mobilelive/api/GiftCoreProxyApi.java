/*
 * Contract to show or hide the gift panel and set the channel id.
 */
package com.yy.mobile.liveapi.mobilelive.api;

import com.garvato.core.IBaseCore;

public interface GiftCoreProxyApi extends IBaseCore {

	void showGiftPanel();

	void hideGiftPanel();

	void setChannelId(long ylinkId);
}
