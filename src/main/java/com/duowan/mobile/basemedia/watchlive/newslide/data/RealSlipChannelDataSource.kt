package com.duowan.mobile.basemedia.watchlive.newslide.data

import com.garvato.core.channel.slipchannel.SlipChannelInfo
import com.yy.mobile.util.DontProguardClass

/**
 * The slide channel source as the recommend server sends it: a list of channels.
 */
@DontProguardClass
class RealSlipChannelDataSource : SlipChannelDataSource<List<SlipChannelInfo>>()
