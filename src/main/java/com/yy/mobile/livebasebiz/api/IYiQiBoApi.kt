/*
 * Declares what a room exposes for LianMai: mode, enablement and per-seat status flags, the
 * current channel and user ids, and anchor info updates. Also saves and restores state in a Bundle
 * across a switch, with saveBundleState writing before it and consumeBundle reading afterwards.
 * Popup components are looked up by class, and the default hidePopComponent builds on
 * findPopComponent.
 */
package com.yy.mobile.livebasebiz.api

import android.os.Bundle

import com.yy.mobile.livebasebiz.transchannellianmai.ITransChannelLianMaiProtocol
import com.yy.mobile.ui.basicchanneltemplate.component.IPopupComponent

/**
 * 一起播Api接口
 */
interface IYiQiBoApi {

    fun setLianMaiMode(isLianMaiMode: Boolean)

    /**
     * 设置是否可以连麦
     */
    fun setLianMaiEnabled(isLianMaiEnabled: Boolean)

    /**
     * 设置连麦状态
     */
    fun setLianMaiStatus(seat: Int, isOpen: Boolean)

    /**
     * 房间内更新当前频道号
     */
    fun updateChannelIds(currentTopSid: Long, currentSubSid: Long, currentUid: Long)

    /**
     * 更新连麦主播的信息
     */
    fun updateAnchorInfo(transLMAnchorInfo: ITransChannelLianMaiProtocol.TransLianMaiAnchorInfo, status: Int)

    /**
     * 切换模式后更新连麦主播的信息
     */
    fun updateAnchorInfoWithSwitch(transLMAnchorInfo: ITransChannelLianMaiProtocol.TransLianMaiAnchorInfo, status: Int, isAdd: Boolean)

    /**
     * 保存切换时的状态
     */
    fun saveBundleState(extras: Bundle)

    /**
     * 切换完成，恢复状态
     */
    fun consumeBundle(extras: Bundle): Boolean

    /**
     * 隐藏指定的PopupComponent
     */
    fun hidePopComponent(clazz: Class<out IPopupComponent>) {
        // A null result means no component of that class is present, and the call then does
        // nothing.
        val component = findPopComponent(clazz)
        if (component != null) {
            component.hide()
        }
    }

    /**
     * 隐藏所有PopupComponent
     */
    fun hideAllPopComponents()

    /**
     * 获取指定的PopupComponent
     */
    fun findPopComponent(clazz: Class<out IPopupComponent>): IPopupComponent?

}
