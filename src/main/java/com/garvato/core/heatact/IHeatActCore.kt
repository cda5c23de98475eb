/*
 * Declares the contract for the hot value feature. Queries and server pushes are exposed as
 * Flowables. The AutoDanmu responses are stored through setters and read back through matching
 * getters. Every setter takes a nullable response and every getter returns a nullable type, so
 * readers must handle absence.
 */
package com.garvato.core.heatact

import com.yy.ent.mobile.hotlist.common.pb.nano.AnchorHotvalue
import com.yy.ent.mobile.hotlist.common.pb.nano.HotListShow

import io.reactivex.Flowable

import valrelin.virtual_barrage.nano.AutoDanmu

/**
 * Unlike IGuardCore, this interface does not extend IBaseCore.
 */
interface IHeatActCore {
    /**
     * 拉取当前主播气氛值
     */
    fun queryAnchorHotvalue(anchorUid: Long): Flowable<AnchorHotvalue.AnchorHotvalueResp>

    /**
     * 气氛值变更推送
     */
    fun observeAnchorHotvalueChange(): Flowable<AnchorHotvalue.AnchorHotvalueChangeNotice>

    /**
     * 排行榜入口榜单信息
     */
    fun queryHotListShow(isRequestNat: Boolean): Flowable<HotListShow.HotListShowResp>

    /**
     * 设置气氛值彩条弹幕
     */
    fun setAllAutoBcText(resp: AutoDanmu.GetAllAutoBcTextRsp?)

    /**
     * Stores the value that getAutoBcSetting returns.
     */
    fun setAutoBcSetting(resp: AutoDanmu.QueryAutoBcSettingRsp?)

    /**
     * Stores the value that getAutoMicOrderManage returns.
     */
    fun setAutoMicOrderManage(resp: AutoDanmu.PAutoMicOrderManageRsp?)

    /**
     * Stores the value that getVirtualBarrageManage returns.
     */
    fun setVirtualBarrageManage(resp: AutoDanmu.PVirtualBarrageManageRsp?)

    /**
     * Returns what setAllAutoBcText stored.
     */
    fun getAllAutoBcText(): AutoDanmu.GetAllAutoBcTextRsp?

    fun getAutoBcSetting(): AutoDanmu.QueryAutoBcSettingRsp?

    fun getAutoMicOrderManage(): AutoDanmu.PAutoMicOrderManageRsp?

    fun getVirtualBarrageManage(): AutoDanmu.PVirtualBarrageManageRsp?

    fun getLongValueMap(): Map<String, Long>

    /**
     * 获取弹幕草稿
     */
    fun getBarrageDraft(): String?

    /**
     * 弹幕消息推送
     */
    fun observeBarrageMsg(): Flowable<AutoDanmu.NotifyBarrageMsg>

    /**
     * 弹幕内容不合法推送
     */
    fun observeBarrageIllegalMsg(): Flowable<AutoDanmu.NotifyBarrageIllegalMsg>

    /**
     * 气氛值彩条弹幕推送
     */
    fun observeAutoBcText(): Flowable<AutoDanmu.AutoBcTextNotify>

    /**
     * 自动彩条弹幕内容不合法推送
     */
    fun observeIllegalAutoBcText(): Flowable<AutoDanmu.AutoBcTextNotifyIllegalMsg>



}
