/*
 * Message payload for a one-to-one chat line: the other party's uid, display name, text and avatar
 * address.
 */
package com.duowan.mobile.basemedia.api.channel.basechannel;

import com.garvato.core.basechannel.MessageBase;

public class OneChatText extends MessageBase {
    /**
     * 参数说明：
     * userId:对方的uid
     * nickname:对方的显示名
     * message:聊天内容
     * avatarUrl:头像地址
     */
    public long userId;
    public String nickname;
    public String message;
    public String avatarUrl;
}
