/*
 * Event that parses a JSON string into JsChannelInfo at construction and reports whether its from
 * field equals ganguppersonalchat.
 */
package com.yy.mobile.plugin.main.events

import com.google.gson.Gson
import com.yy.mobile.util.log.MLog
import com.garvato.core.profile.JsChannelInfo

/**
 * 创建频道成功
 */
open class CreateChannelSuccessEventArgs(param: String?) {
    /**
     * 频道信息
     */
    var channelInfo: JsChannelInfo? = null
        private set

    init {
        // A null param or malformed JSON leaves channelInfo null, which makes isGanguPersonalChat
        // false.
        try {
            channelInfo = if (param != null) Gson().fromJson(param, JsChannelInfo::class.java) else null
        } catch (e: Exception) {
            MLog.errorWithThrowable("createchannel", e)
        }
    }

    val isGanguPersonalChat: Boolean
        get() = channelInfo?.from == "ganguppersonalchat"
}
