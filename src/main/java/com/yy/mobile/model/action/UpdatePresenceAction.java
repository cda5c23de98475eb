/*
 * Action carrying one online state value in a public final field, with a fully qualified class
 * name as its type name. A null value is accepted by the constructor; getPresence returns it
 * anyway and only writes a debug log entry.
 */
package com.yy.mobile.model.action;

import android.util.Log;

import com.yy.mobile.model.Action;
import com.garvato.core.user.UserInfo;

public class UpdatePresenceAction implements Action {
    public static final String ACTION_NAME = "UpdatePresenceAction";

    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.model.action.UpdatePresenceAction";
    }

    public final UserInfo.OnlineState presence;

    public UpdatePresenceAction(UserInfo.OnlineState presence)
    {
        this.presence = presence;
    }

    public UserInfo.OnlineState getPresence()
    {
        if(this.presence == null)
        {
            Log.d(ACTION_NAME, "getPresence will return null.");
        }
        return this.presence;
    }
}
