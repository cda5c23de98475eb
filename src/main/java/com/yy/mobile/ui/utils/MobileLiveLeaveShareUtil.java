/*
 * Resolves a display name and avatar url for a user id from the UserInfo held by IUserCore. When
 * no UserInfo is present, both methods call setUserFlag(uid, true) and return a fallback: an empty
 * name, or the default avatar index 10001.
 */
package com.yy.mobile.ui.utils;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.FP;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;

public class MobileLiveLeaveShareUtil {
    /**
     * Prefers reserve1 over nickName. A nickname of 6 or more characters is cut to its first 6
     * UTF-16 units; for example, "ABCDEFGH" becomes "ABCDEF".
     */
    public static String getUserDisplayName(long uid) {
        UserInfo basicUserInfo = CoreFactory.getCore(IUserCore.class).getUserInfo(uid);
        if (basicUserInfo == null) {
            CoreFactory.getCore(IUserCore.class).setUserFlag(uid, true);
            return "";
        }
        if (!FP.isNullOrEmpty(basicUserInfo.reserve1)) {
            return basicUserInfo.reserve1;
        } else if (!FP.isNullOrEmpty(basicUserInfo.nickName)) {
            //缩减
            if (basicUserInfo.nickName.length() >= 6) {
                return basicUserInfo.nickName.substring(0, 6);
            }
            return basicUserInfo.nickName;
        } else {
            return "";
        }
    }

    /**
     * Checks sources in this order: the non-empty iconUrl argument, then an index-formatted url
     * when iconIndex is above 0, then the stored iconUrl (which may itself be empty), and finally
     * the index-10001 default when there is no user info.
     */
    public static String getUserIconUrl(String iconUrl, long uid) {
        if (!FP.isNullOrEmpty(iconUrl)) {
            return iconUrl;
        }
        UserInfo userInfo = CoreFactory.getCore(IUserCore.class).getUserInfo(uid);
        if (userInfo != null) {
            if (userInfo.iconIndex > 0) {
                return BasicConfig.getInstance().getAppContext().getString(R.string.str_friend_head_index_url_format, userInfo.iconIndex);
            }
            return userInfo.iconUrl;
        }
        CoreFactory.getCore(IUserCore.class).setUserFlag(uid, true);
        return BasicConfig.getInstance().getAppContext().getString(R.string.str_friend_head_index_url_format, 10001);
    }
}
