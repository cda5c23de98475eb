/*
 * Abstract BaseApi whose lookups by uid return nothing and report through the nested single-method
 * listeners. EntInfoListener.onRetrieve receives an EntUserInfo and UserInfoListener.onRetrieve
 * receives a UserInfo. One requestEntUserInfo overload also takes a DialogManager and a proxy
 * flag.
 */
package com.yy.mobile.ylink.bridge.coreapi;

import com.garvato.core.profile.EntUserInfo;
import com.garvato.core.user.UserInfo;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.DialogManager;

public abstract class PersonInfoHandlerApi extends BaseApi {
    public abstract void requestEntUserInfo(DialogManager dialogManager, boolean proxy, long uid, EntInfoListener entInfoListener);

    public abstract void requestUserInfo(long uid, UserInfoListener userInfoListener);

    public abstract void requestEntUserInfo(long uid, EntInfoListener entInfoListener);

    public interface EntInfoListener {
        void onRetrieve(EntUserInfo entUserInfo);
    }

    public interface UserInfoListener {
        void onRetrieve(UserInfo userInfo);
    }
}
