/*
 * Abstract BaseApi with no state or code of its own, leaving everything to subclasses. It declares
 * four login-dialog methods, taking an activity plus nothing, a code, or a title with a
 * LoginEntranceType, and it declares onTerminate.
 */
package com.yy.mobile.ylink.bridge.coreapi;

import android.app.Activity;

import com.yy.mobile.login.LoginEntranceType;

/** Login prompts shown over an activity, and the app's termination. */
public abstract class BaseActivityApi extends BaseApi {

    public abstract void showLoginDialog(Activity player);

    public abstract void showLoginDialogWithCode(Activity fragmentActivity, String code);

    public abstract void showLoginDialog(Activity player, String code);

    public abstract void showLoginDialog(Activity player, String title, LoginEntranceType entranceType);

    public abstract void onTerminate();
}
