/*
 * Reports event 20302/0001 when the user slides away from a channel that counted as a BDEnt
 * channel. Each call checks the previous channel's template id and sid, then stores the new ones
 * for the next call.
 */
package com.yy.minlib.hiddo

import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.defs.obj.Property
import com.yy.minlib.MinLibChannelConst
import com.yy.minlib.ath.channel.ChannelHelper
import com.yy.mobile.login.MiniLibLoginUtils
import com.yy.mobile.util.log.MLog

object BDEntHiidoReport {
    private var mLastTemplateId: String = ""
    private var mLastSid: Long = 0L
    private var mLastSubSid: Long = 0L

    fun report(sid: Long, subSid: Long, templateId: String?) {
        if(MinLibChannelConst.isBDEntChannel(mLastTemplateId, mLastSid) && ChannelHelper.isChannelFromSlide(sid, subSid) == 1) {
            MLog.debug("BDEntHiidoReport", "report 20302-0001 mLastTemplateId=${mLastTemplateId} mLastSid=${mLastSid}")
            val property = Property()
            property.putString("sid", mLastSid.toString())
            HiidoSDK.instance().reportTimesEvent(MiniLibLoginUtils.getLastLoginUid(), "20302", "0001", property)
        }

        // Stored after the check so the check always sees the prior call's values; the first call
        // compares against "" and 0.
        mLastSid = sid
        mLastSubSid = subSid
        mLastTemplateId = templateId ?: ""
    }
}
