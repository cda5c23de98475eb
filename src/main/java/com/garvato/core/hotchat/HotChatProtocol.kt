/*
 * Top-level Uint32 constants: one service id shared by every protocol class here, and the message
 * URIs. The heartbeat and anchor operation classes take their URIs from these.
 */
package com.garvato.core.hotchat

import com.yy.mobile.yyprotocol.core.Uint32

val serviceId = Uint32(9548)
val heartBeatReqUri = Uint32(15)
val heartBeatRspUri = Uint32(16)
val hotChatUri9 = Uint32(9)
val hotChatUri10 = Uint32(10)
val hotChatUri3 = Uint32(3)
val hotChatUri7 = Uint32(7)
val hotChatUri8 = Uint32(8)
val hotChatUri11 = Uint32(11)
val hotChatUri12 = Uint32(12)
val hotChatUri5 = Uint32(5)
val hotChatUri6 = Uint32(6)
val hotChatUri13 = Uint32(13)
val hotChatUri14 = Uint32(14)
val anchorOperateReqUri = Uint32(1)
val anchorOperateRspUri = Uint32(2)
