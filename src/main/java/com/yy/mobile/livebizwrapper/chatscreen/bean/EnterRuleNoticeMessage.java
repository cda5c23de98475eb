package com.yy.mobile.livebizwrapper.chatscreen.bean;

import com.garvato.core.channel.NoticeMessage;

/**
 * The notice shown when a channel is entered (safety and rule notices), told apart from other
 * notices by its class.
 */
public class EnterRuleNoticeMessage extends NoticeMessage {
}
