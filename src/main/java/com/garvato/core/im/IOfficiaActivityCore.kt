/*
 * Contract for official activity announcements, where each call returns a Flowable of one protobuf
 * response: the read state, a paged message list, or the entry status.
 */
package com.garvato.core.im

import com.garvato.core.IBaseCore

import io.reactivex.Flowable

import protocol.mobile.pb.officialActivity.nano.YYOfficialActivityProtocol.MsgListResponse
import protocol.mobile.pb.officialActivity.nano.YYOfficialActivityProtocol.MsgStatusResponse
import protocol.mobile.pb.officialActivity.nano.YYOfficialActivityProtocol.MsgVisitedResponse

interface IOfficiaActivityCore : IBaseCore {
    /**
     * 获取公告已读未读状态
     */
    fun requestMsgVisited(): Flowable<MsgVisitedResponse>
    /**
     * 获取公告列表
     */
    fun requestMsgList(page : Int,pageSize : Int,appData:String) : Flowable<MsgListResponse>
    /**
     * 获取入口状态请求
     */
    fun requestMsgStatus():Flowable<MsgStatusResponse>
}
