/*
 * Declares the bridge API for showing login and suggest dialogs, plus activity and network checks,
 * as abstract methods for an implementation to supply. LoginFragmentBuilder gathers the login
 * dialog's options through chained setters. In show(), it looks up the registered BaseFragmentApi
 * through CoreApiManager and forwards those options to the six-argument
 * showLoginDialogWithAutoFollow. show() returns without doing anything when the context is not an
 * Activity, when the activity fails the validity check, or when no implementation is registered.
 */
package com.yy.mobile.ylink.bridge.coreapi;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.yy.mobile.login.LoginEntranceType;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils;
import com.yy.mobile.ylink.bridge.CoreApiManager;

public abstract class BaseFragmentApi extends BaseApi {

    public abstract void showLoginDialog(Activity fm);

    public abstract void showLoginDialog(Activity fm, String from, LoginEntranceType loginEntranceType);

    public abstract void showLoginDialogWithFrom(Activity fm, String from);

    public abstract void showSuggestDialog(FragmentActivity fm, String from, String des, String lele, boolean cancelDialog, int dialogTag, int gone);

    public abstract void showSuggestDialog(FragmentActivity fm, String from, String des, String lele, boolean cancelDialog, int dialogTag, int gone, int yestype, int timeStay);

    /**
     * showloginDialog  带关注
     */
    public abstract void showLoginDialogWithAutoFollow(Activity context, String from, long uid, String nickname, boolean entryFollow);

    public abstract void showLoginDialogWithAutoFollow(Activity context, String from, long uid, String nickname, boolean entryFollow, LoginEntranceType followButton);
    /**
     * Fields are public, so they can also be set directly without the setters.
     */
    public static class LoginFragmentBuilder {
        //调用的上下文，需要是个Activity，否则无效
        public Context mContext;
        //弹窗上报页面的from
        public String mFrom;
        //自动关注的目标uid
        public long mAutoFollowTargetUid;
        //自动关注的来源
        public String mAutoFollowSource;
        //是否进行abtest检查，默认为true
        public boolean checkABTest = true;
        //弹窗弹起入口的标识
        public LoginEntranceType mLoginEntrance = LoginEntranceType.DEFAULT;

        /**
         * Only the context is set here; unset fields keep their defaults: null from and source,
         * target uid 0, AB test check on, entrance DEFAULT.
         */
        public static LoginFragmentBuilder create(Context context) {
            LoginFragmentBuilder builder = new LoginFragmentBuilder();
            builder.mContext = context;
            return builder;
        }

        public LoginFragmentBuilder from(String from) {
            this.mFrom = from;
            return this;
        }

        public LoginFragmentBuilder setAutoFollowTargetUid(long targetUid) {
            this.mAutoFollowTargetUid = targetUid;
            return this;
        }

        public LoginFragmentBuilder setAutoFollowSource(String source) {
            this.mAutoFollowSource = source;
            return this;
        }

        public LoginFragmentBuilder setCheckABTest(boolean check) {
            this.checkABTest = check;
            return this;
        }

        public LoginFragmentBuilder setLoginEntrance(LoginEntranceType type) {
            this.mLoginEntrance = type;
            return this;
        }

        public void show() {
            // instanceof is false for null, so a null or non-Activity context, such as an
            // application context, ends here.
            if (!(mContext instanceof Activity)) {
                return;
            }
            Activity activity = (Activity) mContext;
            if (!ActivityCheckUtils.isActivityValid(activity)) {
                return;
            }

            // Looked up on each show() call, so an implementation registered after the builder was
            // made is still found.
            BaseFragmentApi baseFragmentApi = CoreApiManager.getInstance().getApi(BaseFragmentApi.class);
            if (baseFragmentApi == null) {
                return;
            }

            // All builder fields are passed on in one call; the builder keeps them, so calling
            // show() again repeats the same request.
            baseFragmentApi.showLoginDialogWithAutoFollow(activity, mFrom, mAutoFollowTargetUid, mAutoFollowSource, checkABTest, mLoginEntrance);
        }
    }

    public abstract boolean checkActivityValid(Activity activity);

    public abstract boolean isNetworkAvailable(Context context);

    public abstract void showLoginDialogWithEntrance(Activity activity, LoginEntranceType from);

    public abstract void showLoginDialogWithEntrance(Activity activity, LoginEntranceType loginEntranceType, boolean isCheckABTest);

    public abstract void showLoginDialogWithTitle(Activity context, String title);
}
