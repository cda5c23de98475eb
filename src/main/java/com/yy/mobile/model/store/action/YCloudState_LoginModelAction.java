/*
 * Wraps a LoginModel instance as an action on the cloud state; YCloudState_LoginModelReduce stores
 * it in a new YCloudState when it is a different object.
 */
package com.yy.mobile.model.store.action;

import android.util.Log;

import com.yy.mobile.bizmodel.login.LoginModel;
import com.yy.mobile.model.StateAction;

/**
 * 云端登录业务模块实例
 */
public class YCloudState_LoginModelAction implements StateAction {
    public static final String TAG = "YCloudState_LoginModelAction";

    /**
     * Read directly or through the getter, which adds a debug log when it is null.
     */
    public final LoginModel loginModel;

    public YCloudState_LoginModelAction(LoginModel loginModel) {
        this.loginModel = loginModel;
    }

    public LoginModel getLoginModel() {
        if (loginModel == null) {
            Log.d(TAG, "getLoginModel will return null.");
        }
        return loginModel;
    }

    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.model.store.action.YCloudState_LoginModelAction";
    }

}
