@file:JvmName("ArenaPkProtocolKt")

package com.garvato.core.arenapk

import com.yy.mobile.yyprotocol.core.Uint32

// 服务id
val serviceId: Uint32 = Uint32(9898)
// 请求公共挂件
val loadType: Uint32 = Uint32(1)
// 报名参战请求
val signReqType: Uint32 = Uint32(2)
// 取消报名参战请求
val quitReqType: Uint32 = Uint32(3)
// 取消报名参战响应
val quitRspType: Uint32 = Uint32(4)
// 报名参战响应
val signRspType: Uint32 = Uint32(5)
// 结算推送
val settleNotifType: Uint32 = Uint32(6)
// 挂件推送
val actBarNotifyType: Uint32 = Uint32(7)
