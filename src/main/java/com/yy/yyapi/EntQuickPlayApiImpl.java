/*
 * Drives the quick-play loading UI: a single spinner HUD and a single CloseDialog, held in fields
 * and reused across calls, plus RxBus events for match and end. Every Fragment showLoading
 * overload funnels into the five-argument one. That method creates the HUD and dialog only when
 * they are absent; otherwise it reuses them and updates the label and any listeners given.
 * hideLoading, forceQuit, quitQuickPlay and a successful match dismiss both and null the fields,
 * so the next showLoading builds fresh ones. matchCode is only stored and returned.
 */
package com.yy.yyapi;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onQuickPlayEnd_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onQuickPlayMatch_EventArgs;
import com.yy.mobile.ui.channeltemplate.template.mobilelive.component.preview.CloseDialog;
import com.yy.mobile.util.log.MLog;
import com.garvato.liveapi.plugincenter.event.EntQuickPlayApi;

public class EntQuickPlayApiImpl extends EntQuickPlayApi {
    public static final String TAG = "EntQuickPlayApiImpl";
    /**
     * Null between loading sessions; non-null means a HUD was created and not yet dismissed
     * through this class.
     */
    public KProgressHUD progressHud;
    public CloseDialog progressDialog;

    @Override
    public void showLoading(Context context, String label) {
        // The Context overload always throws, so callers must pass a Fragment or an Activity.
        throw new IllegalAccessError("no use");
    }

    @Override
    public void onQuickPlayMatch(String matchKey, boolean isHasMatch) {
        MLog.info(TAG, "onQuickPlayMatch:" + isHasMatch);
        // The loading UI closes only when a match was found, but the event is posted in both
        // cases.
        if (isHasMatch) {
            hideLoading();
        }
        RxBus.getDefault().post(new IChannelLinkClient_onQuickPlayMatch_EventArgs(matchKey, isHasMatch));
    }

    @Override
    public void forceQuit() {
        MLog.info(TAG, "forceQuit()");
        MLog.info(TAG, "onQuickPlayMatch:loading set to null");
        // Dismisses whatever is on screen and drops the references, so the next showLoading
        // creates new instances.
        if (progressHud != null) {
            progressHud.dismiss();
        }
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
        }
        progressHud = null;
        progressDialog = null;
    }

    @Override
    public int getMatchCode() {
        return matchCode;
    }

    @Override
    public void onQuickPlayEnd() {
        MLog.info(TAG, "onQuickPlayEnd");
        RxBus.getDefault().post(new IChannelLinkClient_onQuickPlayEnd_EventArgs());
    }

    @Override
    public void quitQuickPlay() {
        MLog.info(TAG, "quitQuickPlay()");
        hideLoading();
    }

    @Override
    public void showLoading(Fragment fragment, String label) {
        showLoading(fragment, label, null, null, null);
    }

    @Override
    public void showLoading(Fragment fragment, String label, DialogInterface.OnDismissListener onDismissListener) {
        showLoading(fragment, label, null, onDismissListener, null);
    }

    @Override
    public void showLoading(Fragment fragment, String label, View.OnClickListener clickListener) {
        showLoading(fragment, label, null, null, clickListener);
    }

    @Override
    public void showLoading(Fragment fragment, String label, String detailsLabel, DialogInterface.OnDismissListener onDismissListener, View.OnClickListener clickListener) {
        // Returns without showing anything when the fragment is detached or being removed, or its
        // context is missing, is not an Activity, or is finishing.
        if (fragment.isDetached() || fragment.getContext() == null || fragment.isRemoving()
                || !(fragment.getContext() instanceof Activity) || ((Activity) fragment.getContext()).isFinishing()) {
            return;
        }
        // The HUD is built once per session, not cancellable by the user; later calls reuse it and
        // only change its text.
        if (progressHud == null) {
            MLog.info(TAG, "onQuickPlayMatch:new loading");
            progressHud = KProgressHUD.create(fragment.getContext())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(false)
                    .setAnimationSpeed(2);
        }
        MLog.info(TAG, "onQuickPlayMatch:loading show " + label);
        progressHud.setLabel(label);
        // The details label is set only when non-empty, so a reused HUD keeps any details label
        // set by an earlier call.
        if (!TextUtils.isEmpty(detailsLabel)) {
            progressHud.setDetailsLabel(detailsLabel);
        }
        // Showing is skipped when the HUD is already visible, so repeated calls only update the
        // label.
        if (!progressHud.isShowing()) {
            progressHud.show();
        }
        MLog.info(TAG, "onQuickPlayMatch:loading show success");
        // The CloseDialog is created and shown only once per session, through the fragment's
        // manager with an empty tag.
        if (progressDialog == null) {
            progressDialog = new CloseDialog();
            progressDialog.show(fragment.getFragmentManager(), "");
        }
        // Listeners are replaced only when non-null, so an overload that passes null keeps the
        // listeners from an earlier call.
        if (onDismissListener != null) {
            progressDialog.setDismissListener(onDismissListener);
        }
        if (clickListener != null) {
            progressDialog.setClickListener(clickListener);
        }
    }

    @Override
    public void showLoading(Fragment fragment, String label, DialogInterface.OnDismissListener onDismissListener, View.OnClickListener clickListener) {
        showLoading(fragment, label, null, onDismissListener, clickListener);
    }

    @Override
    public void hideLoading() {
        if (progressHud != null) {
            progressHud.dismiss();
            MLog.info(TAG, "onQuickPlayMatch:loading set to null");
            progressHud = null;
        } else {
            MLog.info(TAG, "onQuickPlayMatch:loading is null");
        }
        if (progressDialog != null) {
            // Dismissing with state loss allowed lets this work even after the host has saved its
            // state.
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    /**
     * Holds whatever code setMatchCode last stored; 0 until then.
     */
    public int matchCode;

    @Override
    public void setMatchCode(int code) {
        matchCode = code;
    }

    @Override
    public void showLoading(Activity activity, String label, String detailsLabel) {
        // Shows only the HUD; no CloseDialog is created on this path, though hideLoading still
        // clears both.
        if (activity.isFinishing()) {
            return;
        }
        if (progressHud == null) {
            MLog.info(TAG, "onQuickPlayMatch:new loading");
            progressHud = KProgressHUD.create(activity)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(false)
                    .setAnimationSpeed(2);
        }
        MLog.info(TAG, "onQuickPlayMatch:loading show " + label);
        progressHud.setLabel(label);
        if (!TextUtils.isEmpty(detailsLabel)) {
            progressHud.setDetailsLabel(detailsLabel);
        }
        if (!progressHud.isShowing()) {
            progressHud.show();
        }
        MLog.info(TAG, "onQuickPlayMatch:loading show success");
    }
}
