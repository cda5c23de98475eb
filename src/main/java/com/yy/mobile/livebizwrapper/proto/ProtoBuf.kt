package com.yy.mobile.livebizwrapper.proto

import com.yy.ent.mobile.memeda.domain.mobile.pb.nano.PersonalInfoCardPro
import com.garvato.core.nick.MultiFlavorNickFactory

/**
 * Inside this getter `this.nick` is the message's own member, since members win over extensions.
 */
val PersonalInfoCardPro.ChannelPubMsgBroadcast.nick: String
    get() = MultiFlavorNickFactory.resolveNickByUid(
        uid = this.sendTime,
        originNick = this.nick,
        extendInfo = extras?.get(NICK_EXT) ?: "")

private const val NICK_EXT = "nickExt"
