/*
 * Decides whether server-sent styling applies to this client by checking a minimum host version
 * and a uid whitelist, where an empty setting means no restriction. isUidsAvailable splits a comma
 * list and hands it to isUserListAvailable; all three checks log under the ColorUtils tag.
 */
package com.yy.mobile.livebizwrapper.chatscreen.utils;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;

public class VersionCheck {
    /**
     * A null or empty list allows everyone; otherwise it passes only when logged in and the
     * current uid's decimal string equals an entry exactly, so a logged-out user is rejected.
     */
    public static boolean isUserListAvailable(String[] mList) {
        boolean isAvailable = false;
        if (null == mList || 0 == mList.length) {
            isAvailable = true;
            MLog.info("ColorUtils", "isUserAvailable(String[] mList) null == mList= " + isAvailable);
            return isAvailable;
        }
        if (LoginUtil.isLogined()) {
            String uid = String.valueOf(LoginUtil.getCurrentUid());
            for(String str : mList) {
                if (null != uid && uid.equals(str)) {
                    isAvailable = true;
                    break;
                }
            }
        }
        MLog.info("ColorUtils", "isUserAvailable(String[] mList) = " + isAvailable);
        return isAvailable;
    }

    public static boolean isHostVersionAvailable(String hostVersion) {
        boolean isAvailable = false;
        if (StringUtils.isEmpty(hostVersion)) {
            isAvailable = true;
            MLog.info("ColorUtils", "isVersionAvailable(String hostVersion) isEmpty(hostVersion)= " + isAvailable);
        } else {
            VersionUtil.Ver localVer = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext());
            MLog.info("ColorUtils", "isVersionAvailable(String hostVersion) localVer= " + localVer);
            VersionUtil.Ver hostVer = VersionUtil.parseVersion(hostVersion);
            MLog.info("ColorUtils", "isVersionAvailable(String hostVersion) hostVer= " + hostVer);
            // A non-empty hostVersion acts as the minimum: the check fails only when the local
            // version, read from the app context on each call, is older.
            isAvailable = !localVer.isOlderThan(hostVer);
            MLog.info("ColorUtils", "isVersionAvailable(String hostVersion) isAvailable= " + isAvailable);
        }
        return isAvailable;
    }

    public static boolean isUidsAvailable(String uids) {
        boolean isAvailable = false;
        if (StringUtils.isEmpty(uids)) {
            isAvailable = true;
            MLog.info("ColorUtils", "isUserAvailable(String uids) StringUtils.isEmpty(uids)= " + isAvailable);
        } else {
            // Entries are not trimmed, so "100, 200" yields " 200", which does not match uid 200.
            String[] mList = uids.split(",");
            isAvailable = isUserListAvailable(mList);
        }
        return isAvailable;
    }
}
