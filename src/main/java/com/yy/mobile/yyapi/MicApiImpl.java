/*
 * Serves mic data to other modules. The map of mic users comes directly from the mic core obtained
 * through CoreFactory, and a user's role drawable comes from RoleMobuleUtil by uid.
 */
package com.yy.mobile.yyapi;

import android.graphics.drawable.Drawable;

import com.yy.mobile.liveapi.mic.IMicApi;
import com.yy.mobile.livebizwrapper.utils.RoleMobuleUtil;
import com.garvato.core.CoreFactory;
import com.garvato.core.mic.IMicCore;
import com.garvato.core.user.UserInfo;

import java.util.Map;

public class MicApiImpl extends IMicApi {

    @Override
    public Map<Long, UserInfo> getMicUsers() {
        // Returns the core's map as is; no copy is made here.
        return CoreFactory.getCore(IMicCore.class).getMicUserInfoMap();
    }

    @Override
    public Drawable getMicDrawable(long uid) {
        return RoleMobuleUtil.getRoleDrawableByUid(uid);
    }
}
