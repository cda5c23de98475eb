/*
 * Callback contract for channel text: a reset notice, a per-user block check, and incoming
 * SessOnText messages.
 */
package com.duowan.mobile.basemedia.api.channel;

import com.garvato.core.basechannel.SessOnText;

public interface IChannelMessageReceiver {
    void onChannelReset();

    boolean isUserBlocked(long uid);

    void onTextReceived(SessOnText text);

}
