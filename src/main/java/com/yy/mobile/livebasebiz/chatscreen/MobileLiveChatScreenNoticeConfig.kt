/*
 * Holds three chat-screen notice texts with fixed defaults, read by UnionChatScreenDiversityImpl
 * as content, title and hint; the first two defaults are identical.
 */
package com.yy.mobile.livebasebiz.chatscreen

class MobileLiveChatScreenNoticeConfig {
    var chatScreenNoticeMessage: String = "Acme安全提示：官方无充值返利活动，请勿轻信他人，谨防因冒充主播管理受骗。留意最新诈骗方式。"
    var chatScreenSafeNoticeMessage: String = "Acme安全提示：官方无充值返利活动，请勿轻信他人，谨防因冒充主播管理受骗。留意最新诈骗方式。"
    var chatScreenRuleNoticeMessage: String = "Acme安全提示：对直播内容进行24小时在线巡查。任何传播违法、违规、低俗、暴力等不良信息将会封停账号。"
}
