package com.duowan.mobile.basemedia

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.mobile.util.log.MLog

/**
 * Whether the current channel uses one of the listed templates, or its top sid lies within the listed range.
 */
object NewTPUtil {

    fun isAllowedTemplate(): Boolean {
        val template= ChannelApi.Factory.get().templateId
        val templateId = ChannelApi.Factory.get().templateId
        MLog.info("NewTPUtil", "tpl:" + templateId + "sid:" + ChannelApi.Factory.get().joiningTopSid)
        // Template ids are compared as strings, and a match skips the top sid check.
        if (template=="33554533"||template=="33554534"){
            return true
        }
        val topSid = ChannelApi.Factory.get().joiningTopSid
        // Both bounds are inclusive.
        if ((1537166786 <= topSid && 1537266786 >= topSid)) {
            return true
        }
        return false
    }

}
