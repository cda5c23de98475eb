/*
 * Channel message whose type is fixed to the custom message type at construction.
 */
package com.garvato.core.comfunctionnotice;

import com.garvato.core.channel.ChannelMessage;

public class CommonFuncNoticeMessage extends ChannelMessage {

    public CommonFuncNoticeMessage() {
        channelMessageType = ChannelMsgType.CUSTOMS_MESSAGE_TYPE;
    }
}
