package com.duowan.mobile.entlive.events;

import com.garvato.core.cavalier.UserMedalInfo;

import java.util.List;

/**
 * The medals the users show, one entry per user.
 */
public final class ICavalierClient_onPQueryShowedMedalRsp_EventArgs {
    public final List<UserMedalInfo> medalList;

    public ICavalierClient_onPQueryShowedMedalRsp_EventArgs(List<UserMedalInfo> medalList) {
        this.medalList = medalList;
    }
}
