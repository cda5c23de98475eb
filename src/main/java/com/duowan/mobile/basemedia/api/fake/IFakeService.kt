/*
 * Contract for the live room's fake layer: hide single on-screen elements, read the sid, ssid and
 * template id, and receive the join-success callback. Adding and removing a delegate do nothing
 * unless overridden.
 */
package com.duowan.mobile.basemedia.api.fake

import android.graphics.drawable.Drawable
import java.lang.ref.SoftReference

/**
 * 直播间假像相关接口
 */
interface IFakeService {

    // 默认不处理
    fun addDelegate(delegate: IFakeService) {
    }

    fun componentReady()

    // 默认不处理
    fun removeDelegate(delegate: IFakeService) {
    }


    fun hideLiveAvatar()
    fun hideBottomToolbar()
    fun hideLiveInfo()
    fun hideLiveInfoWithNoAvatar()
    fun hidePublicChat()
    fun hideOnlineAudience()
    fun hideVideoCoverView()
    fun hideFakeActEntrance()
    fun hideSeatView()
    fun hideBottomLeft()

    /**
     * Soft references let cached drawables be reclaimed under memory pressure, so callers must
     * handle a cleared entry.
     */
    fun getCacheAvatarDrawables(): MutableMap<Long, SoftReference<Drawable>>
    fun getSid(): Long
    fun getSsid(): Long
    fun getTemplateId(): String
    fun isVisible(): Boolean

    fun onJoinChannelSuccess(sid: Long, ssid: Long, templateId: String)
}
