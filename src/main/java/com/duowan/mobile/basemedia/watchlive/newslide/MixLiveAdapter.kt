/*
 * Concrete multi-type live room adapter that adds nothing to its base.
 */
package com.duowan.mobile.basemedia.watchlive.newslide

import android.content.Context

class MixLiveAdapter(context: Context, types: LiveRoomTypes, model: IChannelModelCenter
) : MultiTypeLiveRoomAdapter(context, types, model) {

}
