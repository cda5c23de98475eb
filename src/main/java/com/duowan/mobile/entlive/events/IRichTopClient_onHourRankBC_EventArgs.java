package com.duowan.mobile.entlive.events;

/**
 * Hour-rank broadcast: the winner's nick and the channel (sid, its short id and sub channel).
 */
public final class IRichTopClient_onHourRankBC_EventArgs {
    public final String nick;
    public final long sid;
    public final long topAsid;
    public final long ssid;

    public IRichTopClient_onHourRankBC_EventArgs(String nick, long sid, long topAsid, long ssid) {
        this.nick = nick;
        this.sid = sid;
        this.topAsid = topAsid;
        this.ssid = ssid;
    }
}
