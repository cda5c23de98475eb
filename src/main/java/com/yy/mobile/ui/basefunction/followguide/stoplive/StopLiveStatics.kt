/*
 * Sends the statistics events for the end-of-live follow guide and its recommendation cards.
 * Simple actions go through the IHiidoStatisticCore obtained from CoreFactory under STAT_EVENT_ID.
 * The progress, exposure and card-click reports instead call HiidoSDK directly, passing the
 * logged-in uid and a Property of string fields. The object keeps no state, so its methods can be
 * called in any order.
 */
package com.yy.mobile.ui.basefunction.followguide.stoplive

import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.livebizwrapper.guideview.UnionFollowWrapper
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.statistic.IHiidoStatisticCore

object StopLiveStatics {
    /**
     * Each action code below only has meaning together with its event id, and PROGRESS_EVENT_ID
     * reuses the same codes for different actions.
     */
    const val STAT_EVENT_ID = "51065"
    const val ACTION_FOLLOW_SHOW = "0001"
    const val ACTION_PREVIOUS_SCROLL = "0002"
    const val ACTION_NEXT_SCROLL = "0003"
    const val ACTION_CLOSE = "0004"
    const val ACTION_CARD_EXPOSURE = "0005"
    const val ACTION_CARD_CLICK = "0006"


    const val PROGRESS_EVENT_ID = "53034"
    const val ACTION_PROGRESS_SHOW = "0001"
    const val ACTION_PROGRESS_END = "0002"

    fun reportFollowShow() {
        // Only when the guide is enabled is the channel owner uid added as the aid field;
        // otherwise the event carries no fields.
        if (UnionFollowWrapper.isGuideEnabled()) {
            val hashMap = HashMap<String, String>()
            hashMap["aid"] = ICoreManagerBase.getChannelLinkCore().channelOwUid.toString()
            CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(
                StopLiveStatics.STAT_EVENT_ID,
                StopLiveStatics.ACTION_FOLLOW_SHOW,
                hashMap
            )
        } else {
            CoreFactory.getCore(IHiidoStatisticCore::class.java).reportEvent(
                StopLiveStatics.STAT_EVENT_ID,
                StopLiveStatics.ACTION_FOLLOW_SHOW
            )
        }
    }

    /**
     * Uses the same action code as reportRecommendCardClick but sends no card fields.
     */
    fun reportCardTap() {
        CoreFactory.getCore(IHiidoStatisticCore::class.java).reportEvent(
            StopLiveStatics.STAT_EVENT_ID,
            StopLiveStatics.ACTION_CARD_CLICK
        )
    }

    fun reportScrollNext() {
        CoreFactory.getCore(IHiidoStatisticCore::class.java).reportEvent(
            StopLiveStatics.STAT_EVENT_ID,
            StopLiveStatics.ACTION_NEXT_SCROLL
        )
    }

    fun reportScrollPrevious() {
        CoreFactory.getCore(IHiidoStatisticCore::class.java).reportEvent(
            StopLiveStatics.STAT_EVENT_ID,
            StopLiveStatics.ACTION_PREVIOUS_SCROLL
        )
    }

    /**
     * Sends the end action under PROGRESS_EVENT_ID with no fields, while reportStopLiveProgress
     * sends the show action with room and time fields.
     */
    fun reportProgressEvent() {
        HiidoSDK.instance().reportTimesEvent(
            LoginUtil.getCurrentUid(),
            StopLiveStatics.PROGRESS_EVENT_ID,
            ACTION_PROGRESS_END
        )
    }

    fun reportGuideClose() {
        CoreFactory.getCore(IHiidoStatisticCore::class.java).reportEvent(
            StopLiveStatics.STAT_EVENT_ID,
            StopLiveStatics.ACTION_CLOSE
        )
    }

    fun reportStopLiveProgress(sid: Long, ssid: Long, bgnTime: Long, endTime: Long) {
        // Every id and time is sent as its decimal string, so a sid of 123 becomes the field value
        // "123".
        val prop = Property()
        prop.putString("sid", sid.toString())
        prop.putString("ssid", ssid.toString())
        prop.putString("bgn_time", bgnTime.toString())
        prop.putString("end_time", endTime.toString())
        HiidoSDK.instance().reportTimesEvent(
            LoginUtil.getCurrentUid(),
            PROGRESS_EVENT_ID, ACTION_PROGRESS_SHOW, prop
        )
    }

    /**
     * expStr goes into exp_list unchanged, so the caller decides how the exposed cards are joined
     * into that string.
     */
    fun reportRecommendCardExposure(sid: Long, expStr: String, rcmdToken: String?) {
        val property = Property()
        property.putString("sid", sid.toString())
        property.putString("exp_list", expStr)
        // A null token is handed to the property unchanged.
        property.putString("rcmd_token", rcmdToken)
        // Logs the collected property string before the event is sent.
        MLog.info("reportRecommendLiveCardExposure", "report Recommend Live Card Exposure:" + property.connectedPropertys)
        HiidoSDK.instance().reportTimesEvent(
            LoginUtil.getCurrentUid(),
            STAT_EVENT_ID,
            ACTION_CARD_EXPOSURE, property
        )
    }

    fun reportRecommendCardClick(
        sid: Long,
        pstnId: Int,
        rcmdSid: Long,
        rcmdedAid: Long,
        rcmdToken: String?
    ) {
        // Sends pstn_id, rcmd_sid and rcmded_aid alongside sid and rcmd_token, all as strings,
        // under the same action code as reportCardTap.
        val property = Property()
        property.putString("sid", sid.toString())
        property.putString("pstn_id", pstnId.toString())
        property.putString("rcmd_sid", rcmdSid.toString())
        property.putString("rcmded_aid", rcmdedAid.toString())
        property.putString("rcmd_token", rcmdToken)
        MLog.info("reportRecommendLiveCardClick", "report Recommend Live Card Click:" + property.connectedPropertys)
        HiidoSDK.instance().reportTimesEvent(
            LoginUtil.getCurrentUid(),
            STAT_EVENT_ID,
            ACTION_CARD_CLICK, property
        )
    }
}
