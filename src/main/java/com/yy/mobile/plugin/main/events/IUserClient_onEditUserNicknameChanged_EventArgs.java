/*
 * Carries a changed nickname. The field is not final, so any holder of the event can reassign it
 * after construction.
 */
package com.yy.mobile.plugin.main.events;

public final class IUserClient_onEditUserNicknameChanged_EventArgs {
    public IUserClient_onEditUserNicknameChanged_EventArgs(String nickname) {
        this.nickname = nickname;
    }
    public String nickname;

    public String getNickname() {
        return this.nickname;
    }
}
