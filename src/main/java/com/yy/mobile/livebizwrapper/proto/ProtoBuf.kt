package com.yy.mobile.livebizwrapper.proto

import com.yy.ent.mobile.memeda.domain.mobile.pb.nano.PersonalInfoCardPro
import com.garvato.core.nick.MultiFlavorNickFactory

/**
 * The sender's shown nick: the broadcast's title (its sender nick) resolved for the sender's uid
 * with the nick extension carried in extras.
 */
val PersonalInfoCardPro.ChannelPubMsgBroadcast.nick: String
    get() = MultiFlavorNickFactory.resolveNickByUid(
        uid = this.senderId,
        originNick = this.title ?: "",
        extendInfo = extras?.get(NICK_EXT) ?: "")

private const val NICK_EXT = "nickExt"
