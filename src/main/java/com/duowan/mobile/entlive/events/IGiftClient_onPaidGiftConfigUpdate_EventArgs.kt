package com.duowan.mobile.entlive.events

import com.yy.mobile.yyprotocol.core.Uint32

/**
 * 映射关系, Key 对应 giftId
 */
class IGiftClient_onPaidGiftConfigUpdate_EventArgs(
    var giftIdMap: Map<Uint32, Uint32>? = null
){

}
