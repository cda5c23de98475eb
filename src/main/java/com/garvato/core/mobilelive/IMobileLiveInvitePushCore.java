/*
 * Declares the invite push contract, implemented by the class named in the annotation: handling an
 * incoming invite message, sending one with extra string parameters, and setting a count, an
 * enabled flag and a state.
 */
package com.garvato.core.mobilelive;

import com.yy.mobile.annotation.ImplementationInfo;

import java.util.Map;

@ImplementationInfo(implClassName = "MobileLiveInvitePusCoreImpl", pluginName = "entlive")
public interface IMobileLiveInvitePushCore {

    public static final int INVITE_TYPE_FRIEND = 1;
    public static final int INVITE_TYPE_GROUP = 2;

    void handleInvite(String message);

    void setInviteCount(int count);

    void setInviteEnabled(boolean enabled);

    void sendInvite(String target, boolean flag, Map<String, String> params);

    void updateInviteState(int state, boolean flag);
}
