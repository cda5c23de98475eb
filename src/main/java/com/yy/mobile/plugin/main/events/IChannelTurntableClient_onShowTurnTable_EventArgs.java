/*
 * Carries the URL string used to show the turntable, stored as passed with no format check.
 */
package com.yy.mobile.plugin.main.events;

/**
 * {@link IChannelTurntableClient# onShowTurnTable}
 */
final public class IChannelTurntableClient_onShowTurnTable_EventArgs {

    public final String turnTableUrl;
    public IChannelTurntableClient_onShowTurnTable_EventArgs(String turnTableUrl) {

        this.turnTableUrl = turnTableUrl;
    }

    public String getTurnTableUrl(){
        return turnTableUrl;
    }

}
