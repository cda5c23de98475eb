package com.yy.mobile.ui;

import com.garvato.core.CoreFactory;
import com.yy.mobile.login.ILoginPromptCore;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.NetworkUtils;
import com.yy.union.builtin.R;

/**
 * The app's base screen: a status-aware activity with its own dialog manager.
 */
public abstract class BaseActivity<P extends MvpPresenter<V>, V extends MvpView> extends DialogBaseActivity<P, V> {
    public DialogLinkManager dialogLinkManager;

    public DialogLinkManager getDialogLinkManager() {
        if (dialogLinkManager == null) {
            dialogLinkManager = new DialogLinkManager(this);
        }
        return dialogLinkManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialogLinkManager != null && dialogLinkManager.isDialogShowing()) {
            dialogLinkManager.dismissDialog();
        }
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkStrictlyAvailable(this);
    }

    /** Shows the no-network toast when the network is down; returns whether it is up. */
    public boolean checkNetToast() {
        boolean available = isNetworkAvailable();
        if (!available) {
            SingleToastUtil.showToast(this, R.string.str_network_not_capable);
        }
        return available;
    }

    public void toast(String text) {
        SingleToastUtil.showToast(this, text);
    }

    public void toast(int textId) {
        SingleToastUtil.showToast(this, textId);
    }

    /** duration is a Toast length: Toast.LENGTH_LONG shows it long, anything else short. */
    public void toast(String text, int duration) {
        SingleToastUtil.showToastWithDuration(this, text, duration == android.widget.Toast.LENGTH_LONG ? 3500 : 2000);
    }

    public boolean isLogined() {
        return LoginUtil.isLogined();
    }

    /** Asks the user to sign in; does nothing when no login prompt is registered. */
    public void showLoginDialog() {
        ILoginPromptCore loginPromptCore = CoreFactory.getCore(ILoginPromptCore.class);
        if (loginPromptCore != null) {
            loginPromptCore.showLoginPrompt(this);
        }
    }

    /** A sign-in finished (a screen's event binder hands the event here): goes on with its uid. */
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs args) {
        onLoginSucceed(args.getUid());
    }

    /** Screens that react to a sign-in override this. */
    public void onLoginSucceed(long uid) {
    }
}
