/*
 * Protocol ids for EnterChannelReq; URI matches EnterChannelEffectNotify.uri, while TYPE differs.
 */
@file:JvmName("EnterChannelReqKt")

package com.garvato.core.entereffect

import com.yy.mobile.yyprotocol.core.Uint32

val URI = Uint32(0x229a)

val TYPE = Uint32(3)
