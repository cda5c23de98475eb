/*
 * Fallback that builds no channel-list intent: it returns null for any context and channel id, so
 * callers must handle a null Intent.
 */
package com.yy.mobile.defaultimpl

import android.content.Context
import android.content.Intent
import com.yy.mobile.main.channellist.IGo2ChannelListAction

class DefaultGo2ChannelListActionImpl : IGo2ChannelListAction {
    override fun buildChannelListIntent(context: Context?, channelId: Long): Intent? {
        return null
    }
}
