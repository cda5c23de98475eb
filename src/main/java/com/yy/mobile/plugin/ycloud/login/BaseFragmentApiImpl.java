/*
 * Adapts the bridge's BaseFragmentApi calls to the login prompt core obtained from CoreFactory and
 * to SuggestHalfDialog. Every login or suggest entry point first runs checkActivityValid. The
 * login entry points then look up ILoginPromptCore and return silently when it is absent, so
 * callers get no signal that nothing was shown. The auto-follow variants register the follow with
 * AutoFollowHelper before delegating to the plain login methods, choosing the overload by whether
 * from is empty.
 */
package com.yy.mobile.plugin.ycloud.login;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.yy.mobile.login.ILoginPromptCore;
import com.yy.mobile.login.LoginEntranceType;
import com.yy.mobile.plugin.ycloud.suggest.ui.SuggestHalfDialog;
import com.yy.mobile.util.AutoFollowHelper;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.garvato.core.CoreFactory;

public class BaseFragmentApiImpl extends BaseFragmentApi {
    public static final String TAG = "BaseFragmentApiImpl";

    public BaseFragmentApiImpl() {
        super();
    }

    @Override
    public boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkStrictlyAvailable(context);
    }

    @Override
    public void showLoginDialog(Activity activity) {
        // Rejects null, finishing or destroyed activities so the prompt is never attached to a
        // window that is going away.
        if (!checkActivityValid(activity)) {
            return;
        }

        // With no registered ILoginPromptCore there is no prompt; the core is fetched again on the
        // next line rather than kept in a local.
        if (activity == null || CoreFactory.getCore(ILoginPromptCore.class) == null) {
            return;
        }

        CoreFactory.getCore(ILoginPromptCore.class).showLoginPrompt(activity);
    }

    @Override
    public void showLoginDialogWithFrom(Activity activity, String from) {
        if (!checkActivityValid(activity)) {
            return;
        }

        if (activity == null || CoreFactory.getCore(ILoginPromptCore.class) == null) {
            return;
        }

        CoreFactory.getCore(ILoginPromptCore.class).showLoginPromptWithEntry(activity, from);
    }

    @Override
    public void showLoginDialogWithEntrance(Activity activity, LoginEntranceType entranceType) {
        if (!checkActivityValid(activity)) {
            return;
        }

        if (activity == null || CoreFactory.getCore(ILoginPromptCore.class) == null) {
            return;
        }
        // An empty from string is passed when only the entrance type is known.
        CoreFactory.getCore(ILoginPromptCore.class).showLoginDialog(activity, "", entranceType);
    }

    @Override
    public void showLoginDialogWithEntrance(Activity activity, LoginEntranceType entranceType, boolean useLoginPrompt) {
        if (!checkActivityValid(activity)) {
            return;
        }

        if (activity == null || CoreFactory.getCore(ILoginPromptCore.class) == null) {
            return;
        }
        CoreFactory.getCore(ILoginPromptCore.class).showLoginDialog(activity, "", entranceType, useLoginPrompt);
    }


    @Override
    public void showLoginDialog(final Activity activity, String from, LoginEntranceType entranceType) {
        if (!checkActivityValid(activity)) {
            return;
        }

        if (activity == null || CoreFactory.getCore(ILoginPromptCore.class) == null) {
            return;
        }
        CoreFactory.getCore(ILoginPromptCore.class).showLoginDialog(activity, from, entranceType);
    }

    @Override
    public void showLoginDialogWithAutoFollow(Activity activity, String from, long sid, String shortId, boolean isPlay, LoginEntranceType entranceType) {
        // The follow is started before any activity check, so it is registered even when the
        // delegated call below returns without showing a dialog.
        AutoFollowHelper.Companion.getInstance().startAutoFollow(sid, activity, shortId, isPlay);
        // TextUtils.isEmpty treats null and "" alike, e.g. from = null goes to the entrance-only
        // overload, which passes "" to the core.
        if (TextUtils.isEmpty(from)) {
            showLoginDialogWithEntrance(activity, entranceType);
        } else {
            showLoginDialog(activity, from, entranceType);
        }
    }

    @Override
    public void showLoginDialogWithAutoFollow(Activity activity, String from, long sid, String shortId, boolean isPlay) {

        AutoFollowHelper.Companion.getInstance().startAutoFollow(sid, activity, shortId, isPlay);
        if (TextUtils.isEmpty(from)) {
            // Same choice as above without an entrance type: an empty from uses the plain prompt,
            // otherwise the entry-tagged prompt.
            showLoginDialog(activity);
        } else {
            showLoginDialogWithFrom(activity, from);
        }
    }

    @Override
    public void showLoginDialogWithTitle(Activity activity, String title) {
        if (!checkActivityValid(activity)) {
            return;
        }

        if (activity == null || CoreFactory.getCore(ILoginPromptCore.class) == null) {
            return;
        }

        CoreFactory.getCore(ILoginPromptCore.class).showTitledLoginPrompt(activity, title);
    }

    @Override
    public void showSuggestDialog(FragmentActivity fragmentActivity, String title, String subTitle, String content, boolean hideContact, int type, int forceDeviceId) {
        // The short form fills forceJumpPage with 0 and isApplyResume with -1 before delegating.
        showSuggestDialog(fragmentActivity, title, subTitle, content, hideContact, type, forceDeviceId, 0, -1);
    }


    @Override
    public void showSuggestDialog(FragmentActivity fragmentActivity, String title, String subTitle, String content, boolean hideContact, int type, int forceDeviceId, int forceJumpPage, int isApplyResume) {
        if (!checkActivityValid(fragmentActivity)) {
            return;
        }

        // Shown through the support fragment manager under the tag "SuggestHalfDialog", so a
        // FragmentActivity is required.
        SuggestHalfDialog dialog = new SuggestHalfDialog(title, subTitle, content, hideContact, type, forceDeviceId,forceJumpPage,isApplyResume);
        dialog.show(fragmentActivity.getSupportFragmentManager(), "SuggestHalfDialog");
    }

    @Override
    public boolean checkActivityValid(Activity activity) {

        if (activity == null) {
            return false;
        }
        if (activity.isFinishing()) {
            return false;
        }
        // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1); on older releases a
        // non-null, non-finishing activity counts as valid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !activity.isDestroyed();
        } else {
            return true;
        }
    }
}
