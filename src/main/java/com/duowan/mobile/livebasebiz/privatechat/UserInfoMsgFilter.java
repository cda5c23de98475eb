/*
 * Adds the current user's avatar URLs, icon index and hdid to a message's extension JSON, writing
 * into the object it receives and returning that same object. When the user core is missing it
 * returns the input untouched. When no current user info exists, it only logs and calls
 * setUserFlag with the current uid and true.
 */
package com.duowan.mobile.livebasebiz.privatechat;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;
import com.bratevik.utils.FP;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoMsgFilter implements IMsgExtFilter {

    public static final String TAG = "UserInfoMsgFilter";

    @Override
    public JSONObject filterExt(JSONObject extJsonObj) {
        if (CoreFactory.getCore(IUserCore.class) == null) {
            MLog.info(TAG, "UserCore not load");
            return extJsonObj;
        }
        try {
            final UserInfo userInfo = CoreFactory.getCore(IUserCore.class).getCurrentUserInfo();
            if (userInfo != null) {
                // Starting from "" means both URL keys are written even when the user record
                // reports them empty.
                String iconUrl = "";
                String iconUrl100 = "";
                if (!FP.empty(userInfo.iconUrl)) {
                    iconUrl = userInfo.iconUrl;
                }
                if (!FP.empty(userInfo.iconUrl_100_100)) {
                    iconUrl100 = userInfo.iconUrl_100_100;
                }

                extJsonObj.put("iconUrl", iconUrl);
                extJsonObj.put("iconUrl_100x100", iconUrl100);
                extJsonObj.put("iconIndex", userInfo.iconIndex);
                extJsonObj.put("hdid", CoreFactory.getCore(IHiidoStatisticCore.class).getHdid());
            } else {
                MLog.infoTagged(TAG, "createIconGson url is null, request UserInfo : %d", LoginUtil.getCurrentUid());
                CoreFactory.getCore(IUserCore.class).setUserFlag(LoginUtil.getCurrentUid(), true);
            }
        } catch (JSONException e) {
            MLog.error(TAG, "onExtendMsg: ex=" + e);
        }
        return extJsonObj;
    }
}
