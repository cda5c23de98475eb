/*
 * Event for a turntable broadcast holding a code and the combo notify message; its fields are
 * public and not final, so any receiver can reassign them.
 */
package com.duowan.mobile.entlive.events;

import com.garvato.core.gift.GiftProtocol;

public final class IChannelTurntableClient_onBroadCastTurnTableBC_EventArgs {
    public int code;
    public GiftProtocol.ComboAllChannelNotifyMobBC notify;
    
    public IChannelTurntableClient_onBroadCastTurnTableBC_EventArgs(int code, GiftProtocol.ComboAllChannelNotifyMobBC notify) {
        this.code = code;
        this.notify = notify;
    }
}
