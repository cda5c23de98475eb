/*
 * Contract that a host app implements to give the public chat module identity, channel,
 * preferences, font scale, image loading, URL opening and reporting. HostBehavior forwards each
 * call to whichever implementation is registered and falls back to defaults when none is set.
 * Because fontScale has a null default, hosts may skip it.
 */
package com.bd.middleware.publicchat.api.host

import android.content.SharedPreferences
import android.graphics.drawable.Drawable

/**
 * publicChat的宿主使用
 */
interface IBehavior {

    /**
     * 字体大小相关设置
     */
    val fontScale: IHostFontScale? get() = null

    /**
     * 获取当前主播身份的uid
     */
    fun getAnchorUid(): Long

    /**
     * 设置当前主播身份的uid
     */
    fun setAnchorUid(uid: Long)

    /**
     * 默认的排行标题
     */
    fun getDefaultRankTitle(): String?

    /**
     * 排行标题
     */
    fun getRankTitle(): String?

    fun isEnabled(): Boolean

    /**
     * HostBehavior returns 3 when no host implementation is registered.
     */
    fun getMaxCount(): Int

    /**
     * 当前所在的频道id
     */
    fun getSid(): Long

    /**
     * SharedPreferences工具Preferences
     */
    fun getPreferences(): SharedPreferences?

    /**
     * 获取当前已登录的用户uid
     */
    fun getLoginedUid(): Long

    /**
     * 用于在宿主的环境中加载 url 对应的 Drawable
     */
    suspend fun loadImageByUrl(url: String, width: Int = Int.MIN_VALUE, height: Int = Int.MIN_VALUE): Drawable?

    /**
     * 打开指定url
     */
    fun openUrl(url: String)

    /**
     * 上报用户的特权信息
     */
    fun reportPrivilege(privilegeInfo: Any, uid: Long, type: Int)


    /**
     * 事件统计
     */
    fun eventStatistic(eventId: String, labelId: String, map: Map<String, String>? = null)

}
