package com.yy.mobile.sdkwrapper.login.event;

/**
 * The signed-in user's own info from the sign-in SDK: uid, icons, nick, post bar and level. Made
 * with no arguments (success false) when the SDK sent none; the handler sets ip and port from the sign-in info.
 */
public class SelfInfoEventArgs {
    public long uid;
    public String icon;
    public String icon74;
    public String icon48;
    public String postBarName;
    public String nick;
    public String postBarLogo;
    public int level;
    public boolean success;
    public String ip;
    public String port;
    /** The signed-in session as the sign-in SDK reports it with the self info (all null when nobody is signed in). */
    public String sessionId;
    public String ticket;
    public String fallbackCookie;
    public String thirdPartyUid;
    public String anonymousToken;
    public String passport;

    public SelfInfoEventArgs() {
    }

    public SelfInfoEventArgs(long uid, String icon, String icon74, String icon48, String postBarName,
                             String nick, String postBarLogo, int level) {
        this.uid = uid;
        this.icon = icon;
        this.icon74 = icon74;
        this.icon48 = icon48;
        this.postBarName = postBarName;
        this.nick = nick;
        this.postBarLogo = postBarLogo;
        this.level = level;
        this.success = true;
    }
}
