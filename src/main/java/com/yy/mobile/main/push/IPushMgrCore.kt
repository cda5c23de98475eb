/*
 * Declares the push contract each build flavor supplies: tag checks, a push switch, alias binding,
 * cache clearing, token refresh and a support check.
 */
package com.yy.mobile.main.push

import android.content.Context

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IPushMgrCore {
    fun isTagged(mobileChatHomeTag: String?): Boolean
    fun setSwitch(mobileChatPush: Boolean)
    fun bindAlias(userName: String, type: Int, phone: String): Boolean
    fun clearCache()
    fun refreshToken()
    fun isSupported(context: Context): Boolean

}
