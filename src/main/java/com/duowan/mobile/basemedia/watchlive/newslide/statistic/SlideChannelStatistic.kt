/*
 * Builds and sends one statistics event for a slide to another channel. Target channel fields come
 * from SlipChannelInfo. The current top sid and top mic id are read from the channel cores when
 * the method is called, and the join token is added when present. The success flag is written as
 * key5, and the event is reported under the fixed ids with the logged-in uid.
 */
package com.duowan.mobile.basemedia.watchlive.newslide.statistic

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.channeltokenutil.JoinChannelTokenUtil
import com.yy.mobile.util.FP
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.channel.slipchannel.ISlipChannelCore
import com.garvato.core.channel.slipchannel.SlipChannelInfo
import com.garvato.core.statistic.IHiidoStatisticCore
import tv.athena.util.kotlin.getTagName

object SlideChannelStatistic {

    fun reportSlideStatistic(isSuccess: Boolean, slipChannelInfo: SlipChannelInfo) {
        val property = Property()
        val channelApi: ChannelApi  = ChannelApi.Factory.get()
        // Read at call time, so these values describe whichever channel is current when the report
        // is made.
        var topsid: Long = channelApi.currentChannelInfo.topSid
        var topMicId = ICoreManagerBase.getChannelLinkCore().currentTopMicId
        val token = JoinChannelTokenUtil.getToken()


        property.putString("key1", slipChannelInfo.sid.toString())
        property.putString("key2", CoreFactory.getCore(ISlipChannelCore::class.java).getModuleId().toString())
        property.putString("key4", topsid.toString())
        // key5 is "0" on success and "1" on failure.
        if(isSuccess) {
            property.putString("key5", "0")
        }else {
            property.putString("key5", "1")
        }
        property.putString("show_type", "740")
        // screen and rcmd_plate_idty are left out entirely when their source is null or empty.
        if(!FP.isNullOrEmpty(token)) {
            property.putString("screen", token)
            MLog.info(getTagName(), "report-screen: $token")
        }
        property.putString("aid", slipChannelInfo.uid.toString())
        property.putString("bfr_swth_aid", topMicId.toString())

        if(!FP.isNullOrEmpty(slipChannelInfo.recexp)) {
            property.putString("rcmd_plate_idty", slipChannelInfo.recexp)
        }
        property.putString("live_temp_id", slipChannelInfo.tpl.toString())
        property.putString("ssid", slipChannelInfo.ssid.toString())
        // A uid of zero is only logged; the event is still sent with aid "0".
        if(slipChannelInfo.uid.toString() == "0") {
            MLog.info("SlideChannelStatistic","sid = ${slipChannelInfo.sid} uid = 0")

        }
        CoreFactory.getCore(IHiidoStatisticCore::class.java).reportEvent(LoginUtil.getCurrentUid(), "51001",
                "0039", property)
    }

}
