/*
 * Maps a channel user's admin role to a role icon and reports the user's role level. The icon is
 * chosen by role code and isMan(). getRoleDrawableByUid and getRoleLevelByUid both fetch the
 * user's AdminInfo through ChannelApi, and the drawable path then hands that info to
 * getRoleDrawable. getPreRoleDrawable applies the same code-to-icon table to the preRole field, so
 * a change to the table must be made in both switches.
 */
package com.yy.mobile.livebizwrapper.utils;

import android.graphics.drawable.Drawable;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.channel.AdminInfo;

public class RoleMobuleUtil {

    public static Drawable getRoleDrawableByUid(long uid) {
        Drawable drawable = null;
        // Every lookup is logged at info level. The method returns null when the user has no
        // AdminInfo or the role has no icon.
        AdminInfo adminInfo = ChannelApi.Factory.get().getChannelAdminRoles(uid);
        MLog.info("RoleMobuleUtil", "uid = " + uid + "  adminInfo = "+adminInfo);
        if (adminInfo != null) {
            drawable = getRoleDrawable(adminInfo);
        }
        return drawable;
    }

    /**
     * @param uid
     * @return the user's role in the channel, or 0 if none
     */
    public static int getRoleLevelByUid(long uid) {
        // Returns the role code itself. A missing AdminInfo, or a role of 0 or less, gives 0.
        int userLevel = 0;

        AdminInfo adminInfo = ChannelApi.Factory.get().getChannelAdminRoles(uid);
        // The check skips building the log string when verbose logging is off.
        if (MLog.isVerboseEnabled()) {
            MLog.verbose("RoleMobuleUtil", "uid = " + uid + "  adminInfo = " + adminInfo);
        }
        if (adminInfo != null) {
            if (adminInfo.role > 0) {
                userLevel = adminInfo.role;
            }
        }
        return userLevel;
    }

    /**
     * AdminInfo role to drawable
     */
    public static Drawable getRoleDrawable(AdminInfo adminInfo) {
        // adminInfo must not be null. Each listed code picks one of two icons by isMan().
        Drawable drawable = null;
        switch (adminInfo.role) {
            case 150:
                if (adminInfo.isMan()) {
                    // Resources.getDrawable returns a new Drawable instance, so the setBounds call
                    // in applyRoleIcon affects only this one.
                    drawable = BasicConfig.getInstance().getAppContext().getResources().getDrawable(R.drawable.cmanager_m);
                } else {
                    drawable = BasicConfig.getInstance().getAppContext().getResources().getDrawable(R.drawable.cmanager_w);
                }
                break;
            case 200:
                if (adminInfo.isMan()) {
                    drawable = BasicConfig.getInstance().getAppContext().getResources().getDrawable(R.drawable.lr_mananger_m);
                } else {
                    drawable = BasicConfig.getInstance().getAppContext().getResources().getDrawable(R.drawable.mananger_w);
                }
                break;
            case 230:
                if (adminInfo.isMan()) {
                    drawable = BasicConfig.getInstance().getAppContext().getResources().getDrawable(R.drawable.vice_owner_m);
                } else {
                    drawable = BasicConfig.getInstance().getAppContext().getResources().getDrawable(R.drawable.vice_owner_w);
                }
                break;
            case 255:
                if (adminInfo.isMan()) {
                    drawable = BasicConfig.getInstance().getAppContext().getResources().getDrawable(R.drawable.owner_m);
                } else {
                    drawable = BasicConfig.getInstance().getAppContext().getResources().getDrawable(R.drawable.owner_w);
                }
                break;
            // Codes 300, 400 and 1000 fall through to one case and share the sa_m and sa_w pair.
            case 300:
            case 400:
            case 1000:
                if (adminInfo.isMan()) {
                    drawable = BasicConfig.getInstance().getAppContext().getResources().getDrawable(R.drawable.sa_m);
                } else {
                    drawable = BasicConfig.getInstance().getAppContext().getResources().getDrawable(R.drawable.sa_w);
                }
                break;
        }

        // Null for any unlisted code, including 0 and negative roles. getRoleDrawableByUid passes
        // that null on.
        return drawable;

    }

    /**
     * AdminInfo previous role to drawable
     */
    public static Drawable getPreRoleDrawable(AdminInfo adminInfo) {
        // Reads preRole instead of role, with the same table, and adminInfo must not be null.
        Drawable drawable = null;
        switch (adminInfo.preRole) {
            case 150:
                if (adminInfo.isMan()) {
                    drawable = BasicConfig.getInstance().getAppContext().getResources().getDrawable(R.drawable.cmanager_m);
                } else {
                    drawable = BasicConfig.getInstance().getAppContext().getResources().getDrawable(R.drawable.cmanager_w);
                }
                break;
            case 200:
                if (adminInfo.isMan()) {
                    drawable = BasicConfig.getInstance().getAppContext().getResources().getDrawable(R.drawable.lr_mananger_m);
                } else {
                    drawable = BasicConfig.getInstance().getAppContext().getResources().getDrawable(R.drawable.mananger_w);
                }
                break;
            case 230:
                if (adminInfo.isMan()) {
                    drawable = BasicConfig.getInstance().getAppContext().getResources().getDrawable(R.drawable.vice_owner_m);
                } else {
                    drawable = BasicConfig.getInstance().getAppContext().getResources().getDrawable(R.drawable.vice_owner_w);
                }
                break;
            case 255:
                if (adminInfo.isMan()) {
                    drawable = BasicConfig.getInstance().getAppContext().getResources().getDrawable(R.drawable.owner_m);
                } else {
                    drawable = BasicConfig.getInstance().getAppContext().getResources().getDrawable(R.drawable.owner_w);
                }
                break;
            // For example, preRole 400 with isMan() false gives sa_w, the same icon that role 400
            // would give.
            case 300:
            case 400:
            case 1000:
                if (adminInfo.isMan()) {
                    drawable = BasicConfig.getInstance().getAppContext().getResources().getDrawable(R.drawable.sa_m);
                } else {
                    drawable = BasicConfig.getInstance().getAppContext().getResources().getDrawable(R.drawable.sa_w);
                }
                break;
        }
        // Null for preRole values that are not listed, including 0.
        return drawable;
    }

}
