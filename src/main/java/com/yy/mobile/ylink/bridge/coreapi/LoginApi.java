/*
 * Abstract BaseApi for kick-off handling, with its reason given as raw bytes plus an int. It also
 * opens login and queries login state.
 */
package com.yy.mobile.ylink.bridge.coreapi;

import android.content.Context;

public abstract class LoginApi extends BaseApi {

    public abstract void dokickoff(Context activity, byte[] strReason, int uReason, long timeStamp, boolean isBindingYYAccount, boolean backToMain, String reStartMain);

    public abstract void goToLogin(Context context);

    public abstract boolean isLogined();
}
