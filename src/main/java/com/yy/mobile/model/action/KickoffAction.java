/*
 * Action holding one boolean flag, exposed both as a public final field and through getKickoff;
 * its type name is the fully qualified class name.
 */
package com.yy.mobile.model.action;

import com.yy.mobile.model.Action;

public class KickoffAction implements Action {
    public static final String ACTION_NAME = "KickoffAction";

    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.model.action.KickoffAction";
    }

    public final boolean kickoff;

    public KickoffAction(boolean kickoff) {
        this.kickoff = kickoff;
    }

    public boolean getKickoff()
    {
        return  kickoff;
    }
}
