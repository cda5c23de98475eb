/*
 * Implements the announcement contract by building one protobuf request per call and passing it,
 * with the expected response class, to sendEntRequest from AbstractBaseCore. The Flowable that
 * sendEntRequest returns goes back to the caller unchanged. The class keeps no state of its own,
 * so the calls need no particular order.
 */
package com.garvato.core.im

import com.garvato.core.AbstractBaseCore

import io.reactivex.Flowable

import protocol.mobile.pb.officialActivity.nano.YYOfficialActivityProtocol.MsgListRequest
import protocol.mobile.pb.officialActivity.nano.YYOfficialActivityProtocol.MsgListResponse
import protocol.mobile.pb.officialActivity.nano.YYOfficialActivityProtocol.MsgStatusRequest
import protocol.mobile.pb.officialActivity.nano.YYOfficialActivityProtocol.MsgStatusResponse
import protocol.mobile.pb.officialActivity.nano.YYOfficialActivityProtocol.MsgVisitedRequest
import protocol.mobile.pb.officialActivity.nano.YYOfficialActivityProtocol.MsgVisitedResponse

/**
 * 官方活动公告实现
 */
class OfficiaActivityCoreImpl : AbstractBaseCore(), IOfficiaActivityCore {
    

    override fun requestMsgVisited(): Flowable<MsgVisitedResponse> {
        // The visited-state request is sent with none of its fields set.
        return sendEntRequest(MsgVisitedResponse::class.java, MsgVisitedRequest())
    }

    /**
     * 获取公告列表
     */
    override fun requestMsgList(page: Int, pageSize: Int, appData: String): Flowable<MsgListResponse> {
        val rep = MsgListRequest().apply { 
            this.page = page
            this.pageSize = pageSize
            // The appData argument goes into the request's keyword field, because the request has
            // no field named appData.
            this.keyword = appData
        }
        return sendEntRequest(MsgListResponse::class.java, rep)
    }

    /**
     * 获取入口状态请求
     */
    override fun requestMsgStatus(): Flowable<MsgStatusResponse> {
        // Like the visited query, the status request is sent with no fields set.
        return sendEntRequest(MsgStatusResponse::class.java, MsgStatusRequest())
    }
}
