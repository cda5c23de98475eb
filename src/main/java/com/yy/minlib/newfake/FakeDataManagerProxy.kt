/*
 * Routes a channel's join and leave to one of two data managers, chosen by MinLibChannelConst from
 * the template string and sid, and keeps the current sid, subSid and a normalised template. Joins
 * record sid and subSid before delegating. reset reads the stored tpl and sid to choose which
 * manager to stop, so it clears the fields only after that.
 */
package com.yy.minlib.newfake

import com.yy.minlib.MinLibChannelConst
import com.yy.minlib.fake.FakeDataManager
import com.yy.mobile.util.log.MLog

/**
 *
 * 管理假数据管理类
 * 1. 多TP空间复用
 * 2. 简化接口调用
 */
object FakeDataManagerProxy {

    var sid : Long = 0
    var subSid : Long = 0
    var uid :Long = 0

    var tpl:String = "16777217"
        private set

    fun reset() {
        if(MinLibChannelConst.isInRangeOrKnown(tpl,sid)) {
            NewTPFakeDataManager.stop()
        } else {
            FakeDataManager.leaveChannel()
        }

        uid = 0
        sid = 0
        subSid = 0
        tpl = "16777217"
    }


    /**
     * Records room info without joining; a null tpl falls back to the default template string.
     */
    fun setInfo(sid: Long,subSid: Long,tpl: String?) {
        MLog.debug("FakeDataManagerProxy","setInfo, sid:$sid, tpl:$tpl")
        this.sid = sid
        this.subSid = subSid
        this.tpl = tpl ?: "16777217"
    }


    fun joinChannel(sid: Long, subSid: Long, tpl: String, streamInfo: String? = null) {
        // Asking again for the stored sid and subSid does nothing, so a repeat join sends no new
        // requests.
        if(sid == this.sid && subSid == this.subSid) {
            return
        }
        this.sid = sid
        this.subSid = subSid
        if(MinLibChannelConst.isInRangeOrKnown(tpl,sid)) {
            // The stored tpl is one of two fixed values picked by isAllowedTemplate, while the
            // manager still receives the caller's raw tpl.
            this.tpl = if(MinLibChannelConst.isAllowedTemplate(tpl,sid)) {
                "33554534"
            } else {
                "33554533"
            }
            NewTPFakeDataManager.join(sid, subSid, tpl, streamInfo)
        } else {
            this.tpl = "16777217"
            FakeDataManager.joinChannel(sid, subSid, tpl)
        }
    }

    /**
     * Requests business data instead of joining: it calls joinInternal or requestBizInfo and
     * passes forced on, behind the same sid and subSid check.
     */
    fun joinChannelForced(sid: Long, subSid: Long, tpl: String, streamInfo: String? = null,forced : Boolean = false) {
        if(sid == this.sid && subSid == this.subSid) {
            return
        }
        this.sid = sid
        this.subSid = subSid
        if(MinLibChannelConst.isInRangeOrKnown(tpl,sid)) {
            this.tpl = if(MinLibChannelConst.isAllowedTemplate(tpl,sid)) {
                "33554534"
            } else {
               "33554533"
            }
            NewTPFakeDataManager.joinInternal(sid, subSid, tpl, streamInfo,forced)
        } else {
            this.tpl = "16777217"
            FakeDataManager.requestBizInfo(sid, subSid, tpl,forced)
        }
    }



}
