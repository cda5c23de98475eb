/*
 * Declares the channel config contract: fetchChannelCfg loads a config asynchronously,
 * getCacheChannelCfg and the chat styling getters read the last one loaded, and cancelAllRequest
 * stops loading.
 */
package com.yy.minlib.fake.channelcfg

import android.content.Context
import android.graphics.drawable.Drawable

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.minlib.fake.channelcfg.data.MiniLibChannelCfg

@FlavorDiffApi
interface IFakeChannelCfgService {

    fun cancelAllRequest()

    /**
     * Delivers the config through block rather than returning it.
     */
    fun fetchChannelCfg(block : (MiniLibChannelCfg) -> Unit)

    fun getCacheChannelCfg(): MiniLibChannelCfg?

    fun getChannelBulletin(): List<String>

    fun getChatItemBackgroundDrawable(context: Context): Drawable?

    fun getChatItemContentColor(): String

    fun getChatItemNickColor(): String

    fun getChatItemNoticeColor(): String

    fun isChatBoldStyle(): Boolean
}
