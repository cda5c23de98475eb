/*
 * Overrides the base controller's extra-info map and rebuilds it on every read from the treasure
 * group data and the current channel's top sid.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.send

import android.content.Context
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.mobile.ui.truelove.TreasureMedal
import com.yy.mobile.util.StringUtils

class EntGiftSendController(context: Context) : BaseGiftSendController(context) {

    override val extraInfo: Map<String, String>
        get() {
            val infoMap = mutableMapOf<String, String>()
            val groupData = TreasureMedal.getTreasureGroupData()
            // With no group data none of the treasure keys are set, so the map may hold only the
            // room id or nothing at all.
            groupData?.apply {
                v5fansLv?.let {
                    if (it.isNotEmpty()) {
                        // V2 is capped at 12 while V3 keeps the raw text: "15" gives V2 "12" and
                        // V3 "15", and "8" gives "8" for both.
                        infoMap["treasureFansLevelV2"] = if (StringUtils.safeParseInt(it) > 12) "12" else it
                        infoMap["treasureFansLevelV3"] = it
                    }
                }
                val pcUrl = v5fansMURLp
                infoMap["treasureBgUrlV2_PC"] = pcUrl
                val moUrl = v5fansMURLm
                infoMap["treasureBgUrlV2_MO"] = moUrl

                infoMap["treasureAnchorUidV2"] = aid.toString()
                infoMap["treasureGroupLevelV2"] = v5duanweiLv.toString()
                infoMap["treasureGroupOWNick"] = nick
            }
            ChannelApi.Factory.get()?.apply {
                infoMap["treasureGroupRoomId"] = currentChannelInfo.topSid.toString()
            }
            return infoMap
        }
}
