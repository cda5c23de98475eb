/*
 * Installs the app's login bridge: init() first binds this object's event handlers, then hands
 * LoginApi a new anonymous ILoginApi that answers the calls other modules make through it. That
 * implementation owns one UserBaseAuthManager, which backs the remember-me and speaker auth
 * checks. It reads the current login state from LoginUtil and clears auth through the ILoginCore
 * obtained from CoreFactory. The class is used as a singleton through INSTANCE or getInstance(),
 * and each init() call builds and registers a fresh implementation with its own auth manager.
 */
package com.yy.mobile.ycloud.unionimpl.ui.login.exp;

import android.app.Activity;
import android.content.Context;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.mobile.bizmodel.login.ILoginCore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.event.exp.ILoginApi;
import com.yy.mobile.event.exp.LoginApi;
import com.garvato.core.CoreFactory;

public class Bridger extends EmptyEventCompat {
    public static final String TAG = "Bridger";
    /**
     * Created eagerly when the class loads; since the field is not final, getInstance returns
     * whatever it currently holds.
     */
    public static Bridger INSTANCE = new Bridger();

    public static  Bridger getInstance() {
        return INSTANCE;
    }


    public void init(){
        onEventBind();

        LoginApi.INSTANCE.setILoginApi(new ILoginApi() {
            // One manager per registered implementation, shared by setRememberMe, isLoginRequired
            // and canGoBack.
            public UserBaseAuthManager userBaseAuthManager = new UserBaseAuthManager();
            @Override
            public void autoLogin() {

            }

            @Override
            public void startLoginActivity(Activity activity) {

            }

            @Override
            public void openRegister(Context context) {

            }

            @Override
            public boolean setRememberMe(boolean rememberme) {
                // Passes a null context to the silent check.
                return userBaseAuthManager.hasAudioAuthSilently(rememberme, null);
            }

            @Override
            public void loginByPassword(String account, String password, Activity activity) {

            }

            @Override
            public void loginByMobileAndSms(String mobile, String smsCode) {

            }

            @Override
            public void loginByCode(String messageId, int smsCode) {

            }

            @Override
            public void verifySmsCode(String messageId, String smsCode) {

            }

            @Override
            public void verifyAccount(String account, Context context) {

            }

            @Override
            public void clearSession() {

            }

            @Override
            public void open(Context context) {

            }

            @Override
            public void openBindPhone(Context context) {

            }

            @Override
            public void openPasswordReset(Context context) {

            }

            @Override
            public void resetAccount() {

            }

            @Override
            public void setLoginSource(String loginSource) {

            }

            @Override
            public int getLoginType() {
                // Returns the enum position of the login state, so reordering that enum's
                // constants changes the numbers callers see.
                return LoginUtil.getLoginState().ordinal();
            }

            @Override
            public void logout() {
                // Logout only resets auth on the login core.
                CoreFactory.getCore(ILoginCore.class).resetAuth();
            }

            public boolean isAvailable(Context context) {
                return true;
            }

            public boolean isVisible(Context context) {
                return true;
            }

            @Override
            public boolean isLoginRequired(Context context, boolean isSpeaker) {
                return userBaseAuthManager.hasAudioAuthSilently(isSpeaker, context);
            }

            @Override
            public boolean canGoBack(boolean isSpeaker, Context context) {
                return userBaseAuthManager.hasAudioAuth(isSpeaker, context);
            }
        });
    }

}
