/*
 * An immutable event holding a uid and a nickname, both as strings. The fields and getters give
 * the same values, and construction does no null checks.
 */
package com.yy.mobile.plugin.main.events;

/**
 * ICavalierClient.java interface onToBeNobleByKnight() method's arguments
 */
public final class ICavalierClient_onToBeNobleByKnight_EventArgs {

    public final String uid;
    public final String nickname;

    public ICavalierClient_onToBeNobleByKnight_EventArgs(String uid, String nickname) {
        this.uid = uid;
        this.nickname = nickname;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }
}
