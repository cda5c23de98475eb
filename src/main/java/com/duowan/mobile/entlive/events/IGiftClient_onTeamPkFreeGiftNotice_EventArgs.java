package com.duowan.mobile.entlive.events;

import com.garvato.core.gift.TeamPkFreeGiftNotice;

/**
 * Posted when the server announces the free gift of a team PK.
 */
public final class IGiftClient_onTeamPkFreeGiftNotice_EventArgs {
    public final TeamPkFreeGiftNotice notice;

    public IGiftClient_onTeamPkFreeGiftNotice_EventArgs(TeamPkFreeGiftNotice notice) {
        this.notice = notice;
    }
}
