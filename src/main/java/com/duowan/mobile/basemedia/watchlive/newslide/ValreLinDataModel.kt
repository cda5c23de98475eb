/*
 * Adapts a SlipChannelInfo and an optional extras map to the slide list's item-model interface. It
 * turns numeric ids into strings and substitutes empty values where fields are null.
 */
package com.duowan.mobile.basemedia.watchlive.newslide

import com.yy.minlib.livetemplate.entity.IBaseItemModel
import com.garvato.core.channel.slipchannel.SlipChannelInfo

class ValreLinDataModel(var channelInfo: SlipChannelInfo, var extend: HashMap<String, String>?) : IBaseItemModel.BaseModelMode() {
    override fun getLiveSource(): String {
        // A missing cover image gives an empty string.
        return channelInfo.img ?: ""
    }

    override fun getStreamInfo(): String {
        return channelInfo.videoStreamJsonStr
    }

    override fun getExtendInfo(): HashMap<String, String> {
        // Returns a new empty map when extend is null, so anything written to that result is not
        // kept.
        return extend ?: hashMapOf()
    }

    override fun getSid(): String {
        return "${channelInfo.sid}"
    }

    override fun getSsid(): String {
        return "${channelInfo.ssid}"
    }

    override fun getTemplateId(): String {
        return "${channelInfo.tpl}"
    }
}
