/*
 * Holds the agreement notice text, with a fixed default, that UnionChatScreenDiversityImpl returns
 * as the chat-screen subtitle.
 */
package com.yy.mobile.livebasebiz.chatscreen

class HaoKanMobileLiveChatScreenNoticeConfig {
    var chatScreenAgreementMessage: String = "本直播服务由Acme提供，请查阅并同意Acme平台用户协议和隐私权政策，方可继续使用本直播服务。"
}
