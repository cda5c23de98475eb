package com.garvato.liveapi.plugincenter.event;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.yy.mobile.ylink.bridge.coreapi.BaseApi;

/**
 * Quick play (quick matching into a playing room) as plug-ins see it: the matching loading UI,
 * the match result and code, and the end or quit of a quick play.
 */
public abstract class EntQuickPlayApi extends BaseApi {

    public abstract void showLoading(Context context, String label);

    public abstract void showLoading(Activity activity, String label, String detailsLabel);

    public abstract void showLoading(Fragment fragment, String label);

    public abstract void showLoading(Fragment fragment, String label, DialogInterface.OnDismissListener onDismissListener);

    public abstract void showLoading(Fragment fragment, String label, View.OnClickListener clickListener);

    public abstract void showLoading(Fragment fragment, String label, DialogInterface.OnDismissListener onDismissListener, View.OnClickListener clickListener);

    public abstract void showLoading(Fragment fragment, String label, String detailsLabel, DialogInterface.OnDismissListener onDismissListener, View.OnClickListener clickListener);

    public abstract void hideLoading();

    public abstract void onQuickPlayMatch(String matchKey, boolean isHasMatch);

    public abstract void forceQuit();

    public abstract int getMatchCode();

    public abstract void setMatchCode(int code);

    public abstract void onQuickPlayEnd();

    public abstract void quitQuickPlay();
}
