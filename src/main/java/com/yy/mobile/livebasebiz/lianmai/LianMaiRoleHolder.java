/*
 * A process-wide holder for whether the current user is the anchor or the audience in a link. The
 * shared INSTANCE keeps the role, which stays null until setRole is called, and both the getter
 * and the setter log every access.
 */
package com.yy.mobile.livebasebiz.lianmai;

import com.yy.mobile.util.log.MLog;

public class LianMaiRoleHolder {
    public static final String TAG = "LianMaiRoleHolder";


    public static enum Role {
        Anchor,
        Audience,
    }

    public static final LianMaiRoleHolder INSTANCE = new LianMaiRoleHolder();

    public static LianMaiRoleHolder getInstance() {
        return INSTANCE;
    }

    public Role mRole;

    public Role getRole() {
        MLog.info(TAG, "getCurrentLianMaiRole called, mRole = " + mRole);
        return mRole;
    }

    public void setRole(Role role) {
        MLog.info(TAG, "setCurrentLianMaiRole called, role = " + role);
        mRole = role;
    }
}
