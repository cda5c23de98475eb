/*
 * Sends Hiido times events for the shopping entry button and the explain card. Each event carries
 * a Property of aid, sid and ssid and is sent under the current uid. The entry reports send at
 * once. The explain-card reports first look up client room info for sid and ssid, then add
 * bd_room_id and send from that callback, so they go out only if the callback runs. Sub-ids are
 * 0001 entry exposure, 0002 entry click, 0003 card exposure and 0004 card click, and isBDEnt
 * switches the card events from 51086 to 20223.
 */
package com.yy.mobile.livebizwrapper.guideview.shopping

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.defs.obj.Property
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.channel.auth.HttpChannelProcessor
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.log.MLog

object ShoppingStatistic {

    /**
     * 购物车入口按钮点击
     */
    fun reportEntryClick() {
        val aid = ChannelApi.Factory.get().currentTopMicId
        // The click, card click and card exposure reports read sid and ssid from AthChannel, while
        // the entry exposure report reads them from the current channel info.
        val sid = AthChannel.getSid()
        val ssid = AthChannel.getSsid()
        val property = Property()
        property.putString("aid",aid.toString())
        property.putString("sid",sid.toString())
        property.putString("ssid",ssid.toString())

        MLog.info("ShoppingStatistic", "shoppingEntryClick aid=${aid}, sid=${sid}, ssid=${ssid}")
        // Reported immediately, with no room info lookup and no bd_room_id field.
        HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "51086", "0002", property)
    }

    /**
     * 购物车入口展示
     */
    fun reportEntryExposure() {
        val aid = ChannelApi.Factory.get().currentTopMicId
        // Here sid and ssid are the channel info's topSid and subSid rather than the AthChannel
        // values used by the other three reports.
        val sid = ChannelApi.Factory.get().currentChannelInfo.topSid
        val ssid = ChannelApi.Factory.get().currentChannelInfo.subSid
        val property = Property()
        property.putString("aid",aid.toString())
        property.putString("sid",sid.toString())
        property.putString("ssid",ssid.toString())

        MLog.info("ShoppingStatistic", "shoppingEntryExposureForAudience aid=${aid}, sid=${sid}, ssid=${ssid}")
        HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "51086", "0001", property)
    }

    /**
     * 点击讲解卡
     */
    fun shoppingExplainCardClick(productInfo: ProductInfo, goodsId: String = "", isBDEnt: Boolean = false) {
        val aid = ChannelApi.Factory.get().currentTopMicId
        val sid = AthChannel.getSid()
        val ssid = AthChannel.getSsid()

        val property = Property()
        property.putString("aid",aid.toString())
        property.putString("sid",sid.toString())
        property.putString("ssid",ssid.toString())
        // Any goodType other than 2, including 1 and unknown values, reports prod_type "1".
        if (productInfo.goodType == 2){
            property.putString("prod_type", "2")
        }else{
            property.putString("prod_type","1")
        }
        // goods_id is sent only for goodType 1 with a non-blank id. Every other type sends
        // cose_id, even when goodsId is blank, which is its default.
        if(productInfo.goodType == 1){
            if (goodsId.isNotBlank()) {
                property.putString("goods_id", goodsId)
            }
        }else{
            property.putString("cose_id", goodsId)
        }
        // All the other fields are set before the lookup, and the callback adds only bd_room_id
        // before sending. If the callback never fires, nothing is reported or logged for this
        // click.
        HttpChannelProcessor.getClientRoomInfo(sid, ssid) {
            property.putString("bd_room_id", it.roomId)
            MLog.info("ShoppingStatistic", "shoppingExplainCardClick aid=${aid}, sid=${sid}, ssid=${ssid}")
            // isBDEnt changes only the event id, from 51086 to 20223, and both branches use sub-id
            // 0004.
            if (isBDEnt) {
                HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "20223", "0004", property)
            } else {
                HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "51086", "0004", property)
            }
        }
    }

    /**
     * 讲解卡漏出
     */
    fun shoppingExplainCardExposure(productInfo: ProductInfo, goodsId: String = "", isBDEnt: Boolean = false) {
        val aid = ChannelApi.Factory.get().currentTopMicId
        val sid = AthChannel.getSid()
        val ssid = AthChannel.getSsid()

        val property = Property()
        property.putString("aid",aid.toString())
        property.putString("sid",sid.toString())
        property.putString("ssid",ssid.toString())
        // Same rules as the click report. For example, goodType 3 with the default goodsId ""
        // gives prod_type "1" and an empty cose_id, and goodType 1 with goodsId "" gives prod_type
        // "1" with no id field.
        if (productInfo.goodType == 2){
            property.putString("prod_type", "2")
        }else{
            property.putString("prod_type","1")
        }
        if(productInfo.goodType == 1){
            if (goodsId.isNotBlank()) {
                property.putString("goods_id", goodsId)
            }
        }else{
            property.putString("cose_id", goodsId)
        }

        // This log is written before the lookup, so it appears even if the room info callback
        // never runs.
        MLog.info("ShoppingStatistic", "shoppingExplainCardExposure aid=${aid}, sid=${sid}, ssid=${ssid}")
        HttpChannelProcessor.getClientRoomInfo(sid, ssid) {
            property.putString("bd_room_id", it.roomId)
            MLog.info("ShoppingStatistic", "shoppingExplainCardClick aid=${aid}, sid=${sid}, ssid=${ssid}")
            // Sub-id 0003 marks a card exposure under either event id.
            if (isBDEnt) {
                HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "20223", "0003", property)
            } else {
                HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "51086", "0003", property)
            }
        }
    }

}
