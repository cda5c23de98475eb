/*
 * Carries a ChannelLoginUserPowerInfo for a real-name certificate event. The field is final, but
 * it holds the caller's object itself, not a copy.
 */
package com.duowan.mobile.livebasebiz.event;

import com.garvato.core.channel.ChannelLoginUserPowerInfo;

public final class IChatEmotionClient_onRealNameCertificate_EventArgs  {

    public final ChannelLoginUserPowerInfo powerInfo;

    public IChatEmotionClient_onRealNameCertificate_EventArgs (com.garvato.core.channel.ChannelLoginUserPowerInfo powerInfo) {
        this.powerInfo = powerInfo;
    }

    public ChannelLoginUserPowerInfo getPowerInfo() {
        return this.powerInfo;
    }

}
