/*
 * Supplies a do-nothing version of the channel config service: fetching and canceling do nothing,
 * no config is ever cached, the bulletin list is empty, all three colors are empty strings and
 * bold style is off. The chat item background is the one getter with a real value, a bundled
 * drawable resource.
 */
package com.yy.minlib.fake.channelcfg

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.yy.minlib.fake.channelcfg.data.MiniLibChannelCfg
import com.yy.union.builtin.R

class DefaultFakeChannelCfgService : IFakeChannelCfgService {
    override fun cancelAllRequest() {
    }

    /**
     * The callback is never invoked, so a caller waiting on it receives no config.
     */
    override fun fetchChannelCfg(block : (MiniLibChannelCfg) -> Unit) {
    }

    override fun getCacheChannelCfg(): MiniLibChannelCfg? {
        return null
    }

    override fun getChannelBulletin(): List<String> {
        return listOf()
    }

    override fun getChatItemBackgroundDrawable(context: Context): Drawable? {
        return ContextCompat.getDrawable(
            context,
            R.drawable.public_chat_msg_entertainment_public_chat
        )
    }

    override fun getChatItemContentColor(): String {
        return ""
    }

    override fun getChatItemNickColor(): String {
        return ""
    }

    override fun getChatItemNoticeColor(): String {
        return ""
    }

    override fun isChatBoldStyle(): Boolean {
        return false
    }

}
