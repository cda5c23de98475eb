/*
 * Holds hot-list and auto-barrage state and exposes the related requests and broadcasts as
 * Flowables. The mic order, auto broadcast setting, virtual barrage and auto broadcast text
 * responses are stored only through their setters and read back through the matching getters;
 * nothing here fetches them. queryHotListShow both requests and updates state: its map step
 * records the returned message and decides whether the heat activity may be shown, rewriting the
 * response before subscribers see it. The other observe and query methods pass straight to
 * registerBroadcast or sendEntRequest.
 */
package com.yy.mobile.core

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene
import com.yy.ent.mobile.hotlist.common.pb.nano.AnchorHotvalue.AnchorHotvalueChangeNotice
import com.yy.ent.mobile.hotlist.common.pb.nano.AnchorHotvalue.AnchorHotvalueReq
import com.yy.ent.mobile.hotlist.common.pb.nano.AnchorHotvalue.AnchorHotvalueResp
import com.yy.ent.mobile.hotlist.common.pb.nano.HotListShow.HotListShowReq
import com.yy.ent.mobile.hotlist.common.pb.nano.HotListShow.HotListShowResp
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.livebizwrapper.officialchannel.IChannelOfficialInfoCore
import com.yy.mobile.util.log.MLog
import com.garvato.core.AbstractBaseCore
import com.garvato.core.CoreFactory
import com.garvato.core.heatact.IHeatActCore
import io.reactivex.Flowable
import valrelin.virtual_barrage.nano.AutoDanmu.AutoBcTextNotify
import valrelin.virtual_barrage.nano.AutoDanmu.AutoBcTextNotifyIllegalMsg
import valrelin.virtual_barrage.nano.AutoDanmu.GetAllAutoBcTextRsp
import valrelin.virtual_barrage.nano.AutoDanmu.NotifyBarrageIllegalMsg
import valrelin.virtual_barrage.nano.AutoDanmu.NotifyBarrageMsg
import valrelin.virtual_barrage.nano.AutoDanmu.PAutoMicOrderManageRsp
import valrelin.virtual_barrage.nano.AutoDanmu.PVirtualBarrageManageRsp
import valrelin.virtual_barrage.nano.AutoDanmu.QueryAutoBcSettingRsp

class HeatActCoreImpl:AbstractBaseCore(), IHeatActCore {
    companion object {
        const val logTag = "HeatActCoreImpl"
    }

    /**
     * Each of these four responses starts null and changes only through its setter; the getters
     * return the stored reference.
     */
    var autoMicOrderRsp: PAutoMicOrderManageRsp? = null
    var autoBcSettingRsp: QueryAutoBcSettingRsp? = null
    var virtualBarrageRsp: PVirtualBarrageManageRsp? = null
    var autoBcTextRsp: GetAllAutoBcTextRsp? = null
    /**
     * getLongValueMap returns this same instance typed as a read-only Map, not a copy.
     */
    val cache: HashMap<String, Long> = HashMap()

    // 热推活动地址
    private var heatActUrl:String =""

    //热推活动是否能打开
    private var heatActEnabled:Boolean = false

    /**
     * 判断当前频道是否官频，官频直接屏蔽热推
     */
    private fun checkChannelOfficial(): Boolean {
        // A top sid of 0 from the current channel info is replaced by joiningTopSid, so the
        // official-channel lookup runs against the channel being joined rather than against 0.
        var topSid = ChannelApi.Factory.get().currentChannelInfo.topSid
        if (topSid == 0L){
            topSid = ChannelApi.Factory.get().joiningTopSid
        }
        val iChannelOfficialInfoCore = CoreFactory.getCore(IChannelOfficialInfoCore::class.java)
        return iChannelOfficialInfoCore.isOfficialChannel(topSid)
    }

    override fun getBarrageDraft(): String {
        // Returns the resultMessage saved by the most recent queryHotListShow response to pass
        // through its map step, or an empty string until one has.
        return heatActUrl
    }

    override fun observeIllegalAutoBcText(): Flowable<AutoBcTextNotifyIllegalMsg> =
            registerBroadcast(AutoBcTextNotifyIllegalMsg::class.java)

    override fun observeAutoBcText(): Flowable<AutoBcTextNotify> =
            registerBroadcast(AutoBcTextNotify::class.java)

    override fun getLongValueMap(): Map<String, Long> = cache

    override fun getAllAutoBcText(): GetAllAutoBcTextRsp? = autoBcTextRsp

    override fun queryAnchorHotvalue(anchorUid: Long): Flowable<AnchorHotvalueResp> {
        val request = AnchorHotvalueReq()
        request.anchorUid = anchorUid
        return sendEntRequest(AnchorHotvalueResp::class.java, request)
    }

    override fun observeBarrageIllegalMsg(): Flowable<NotifyBarrageIllegalMsg> {
        return registerBroadcast(NotifyBarrageIllegalMsg::class.java)
    }

    override fun observeAnchorHotvalueChange(): Flowable<AnchorHotvalueChangeNotice> {
        return registerBroadcast(AnchorHotvalueChangeNotice::class.java)
    }

    override fun getAutoMicOrderManage(): PAutoMicOrderManageRsp? = autoMicOrderRsp

    override fun queryHotListShow(isMobileLive: Boolean): Flowable<HotListShowResp> {
        val req: HotListShowReq = HotListShowReq()
        // The uid is read when queryHotListShow is called, not when the Flowable is subscribed.
        req.requestUid = LoginUtil.getCurrentUid()
        //请求文案类型
        req.requestText = "2"
        return sendEntRequest(HotListShowResp::class.java, req)
                .map {
                    // The scene and official status are read as each response arrives, not when
                    // the request was built, so a channel change in between is reflected.
                    val scene = ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene()
                    val isChannelOfficial = checkChannelOfficial()
                    // The message is stored even when the activity ends up disabled.
                    heatActUrl = it.resultMessage
                    // Enabling needs server resultCode 1, a non-official channel, and either the
                    // entertainment scene or isMobileLive. With resultCode 1, a non-official
                    // channel, another scene and isMobileLive false, the result is false; setting
                    // isMobileLive to true makes it true.
                    heatActEnabled = it.resultCode == 1 && !isChannelOfficial && (scene == BaseViewScene.ENTERTAINMENT || isMobileLive)
                    MLog.info(logTag, "sync heatAct show=${it.resultCode} scene=$scene enable = $heatActEnabled " +
                            "isMobileLive=$isMobileLive isChannelOfficial=$isChannelOfficial heatActUrl=$heatActUrl")
                    if (!heatActEnabled) {
                        // The response is changed in place, so subscribers see a nonzero code only
                        // when every local condition holds; a code such as 2 also becomes 0.
                        it.resultCode = 0;
                    }
                    it
                }
    }

    override fun getVirtualBarrageManage() = virtualBarrageRsp

    override fun getAutoBcSetting(): QueryAutoBcSettingRsp? = autoBcSettingRsp

    override fun observeBarrageMsg() = registerBroadcast(NotifyBarrageMsg::class.java)

    override fun setAutoMicOrderManage(autoMicOrderRsp: PAutoMicOrderManageRsp?){
        this.autoMicOrderRsp = autoMicOrderRsp
    }

    override fun setVirtualBarrageManage(virtualBarrageRsp: PVirtualBarrageManageRsp?) {
        this.virtualBarrageRsp = virtualBarrageRsp
    }

    override fun setAllAutoBcText(autoBcTextRsp: GetAllAutoBcTextRsp?) {
        this.autoBcTextRsp = autoBcTextRsp
    }

    override fun setAutoBcSetting(autoBcSettingRsp: QueryAutoBcSettingRsp?) {
        this.autoBcSettingRsp = autoBcSettingRsp
    }
}
