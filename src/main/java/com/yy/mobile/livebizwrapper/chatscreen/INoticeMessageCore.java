/*
 * Contract for showing text tied to a channel message as a notice or as a notice tip.
 */
package com.yy.mobile.livebizwrapper.chatscreen;

import com.garvato.core.channel.ChannelMessage;

public interface INoticeMessageCore {
    void showNotice(ChannelMessage message, String txt);
    void showNoticeTip(ChannelMessage message, String txt);
}
