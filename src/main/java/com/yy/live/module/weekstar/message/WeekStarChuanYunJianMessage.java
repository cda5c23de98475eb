package com.yy.live.module.weekstar.message;

import com.garvato.core.channel.ChannelMessage;

/**
 * The week-star "chuan yun jian" notice shown in the public chat: a plain channel message of its
 * own type, so the chat can tell it from other notices.
 */
public class WeekStarChuanYunJianMessage extends ChannelMessage {
}
