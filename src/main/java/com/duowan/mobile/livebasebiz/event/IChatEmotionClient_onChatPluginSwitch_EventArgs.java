/*
 * Carries a single pluginOn flag for a chat plugin switch event; the value is fixed at
 * construction.
 */
package com.duowan.mobile.livebasebiz.event;

public final class IChatEmotionClient_onChatPluginSwitch_EventArgs  {

    public final boolean pluginOn;

    public IChatEmotionClient_onChatPluginSwitch_EventArgs (boolean pluginOn) {
        this.pluginOn = pluginOn;
    }

    public boolean getPluginOn() {
        return this.pluginOn;
    }

}
