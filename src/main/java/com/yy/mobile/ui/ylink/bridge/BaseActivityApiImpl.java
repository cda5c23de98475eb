/*
 * Forwards login-prompt requests from a caller's Activity to the login prompt core looked up
 * through CoreFactory, and forwards app termination to CoreManager. Each prompt method fetches the
 * core afresh on every call and does nothing when the lookup yields null, so a request made while
 * no such core is available is silently dropped. No state is kept between calls.
 */
package com.yy.mobile.ui.ylink.bridge;

import android.app.Activity;

import com.yy.mobile.login.ILoginPromptCore;
import com.yy.mobile.login.LoginEntranceType;
import com.yy.mobile.ylink.bridge.coreapi.BaseActivityApi;
import com.garvato.core.CoreFactory;
import com.garvato.core.CoreManager;

public class BaseActivityApiImpl extends BaseActivityApi {
    public static final String TAG = "BaseActivityApiImpl";

    @Override
    public void showLoginDialog(Activity player) {
        ILoginPromptCore loginPromptCore = CoreFactory.getCore(ILoginPromptCore.class);
        if (loginPromptCore != null) {
            loginPromptCore.showLoginPrompt(player);
        }
    }

    @Override
    public void showLoginDialogWithCode(Activity fragmentActivity, String code) {
        ILoginPromptCore loginPromptCore = CoreFactory.getCore(ILoginPromptCore.class);
        if (loginPromptCore != null) {
            loginPromptCore.showLoginPromptWithEntry(fragmentActivity, code);
        }
    }

    /**
     * Although it shares a name with the one-argument overload, this one passes the code string to
     * the titled prompt, not to the entry variant used by showLoginDialogWithCode.
     */
    @Override
    public void showLoginDialog(Activity player, String code) {
        ILoginPromptCore loginPromptCore = CoreFactory.getCore(ILoginPromptCore.class);
        if (loginPromptCore != null) {
            loginPromptCore.showTitledLoginPrompt(player, code);
        }
    }

    @Override
    public void showLoginDialog(Activity player, String title, LoginEntranceType entranceType) {
        ILoginPromptCore loginPromptCore = CoreFactory.getCore(ILoginPromptCore.class);
        if (loginPromptCore != null) {
            loginPromptCore.showLoginDialog(player, title, entranceType);
        }
    }

    /**
     * Termination is handled entirely by CoreManager, and no login core is looked up here.
     */
    @Override
    public void onTerminate() {
        CoreManager.handleAppTerminate();
    }
}
