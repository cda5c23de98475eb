/*
 * Event carrying the item model of the channel about to be joined.
 */
package com.duowan.mobile.basemedia.watchlive.newslide.event

import com.yy.minlib.livetemplate.entity.IBaseItemModel

class PreJoinChannelEvent(val data: IBaseItemModel.BaseModelMode)
