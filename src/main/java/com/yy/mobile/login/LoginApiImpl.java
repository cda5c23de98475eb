/*
 * Implements the bridge login API by handing work to the kick-off, navigation and login-state
 * helpers. `dokickoff` runs the kick-off handling first. It then subscribes to login-success
 * events, so the kick-off dialog closes once the user logs in again. The single disposable field
 * keeps at most one such subscription alive across repeated kick-offs.
 */
package com.yy.mobile.login;

import android.content.Context;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.login.utils.KickOffUtils;
import com.yy.mobile.login.utils.NavigationUtils;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.coreapi.LoginApi;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class LoginApiImpl extends LoginApi{
    public static final String TAG = "LoginApiImpl";
    private Disposable mLoginSucceedDisposable;
    @Override
    public void dokickoff(Context activity, byte[] strReason, int uReason,long timeStamp, boolean isBindingYYAccount, boolean backToMain, String reStartMain) {
        // The auto-finish argument is always false on this path, whatever the caller wants.
        KickOffUtils.handleKickOff(activity, strReason, uReason, timeStamp, isBindingYYAccount, backToMain, false);
        // Disposes the subscription left by an earlier kick-off so that listeners do not pile up
        // on the bus.
        if (mLoginSucceedDisposable != null && !mLoginSucceedDisposable.isDisposed()) {
            mLoginSucceedDisposable.dispose();
        }
        mLoginSucceedDisposable = RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class).subscribe(new Consumer<IAuthClient_onLoginSucceed_EventArgs>() {
            @Override
            public void accept(IAuthClient_onLoginSucceed_EventArgs iAuthClient_onLoginSucceed_eventArgs) throws Exception {
                MLog.info(TAG,"login succeed");
                // The dialog is dismissed only when it is actually showing, so a login with no
                // kick-off dialog open does nothing beyond the log line.
                if (KickOffUtils.getDialogLinkManager3().isDialogShowing()) {
                    KickOffUtils.getDialogLinkManager3().dismissDialog();
                }
            }
        },RxUtils.errorConsumer(TAG));
    }

    @Override
    public void goToLogin(Context context) {
        NavigationUtils.toLoginWithFlags(context,true,false);
    }

    @Override
    public boolean isLogined() {
        return LoginUtil.isLogined();
    }
}
