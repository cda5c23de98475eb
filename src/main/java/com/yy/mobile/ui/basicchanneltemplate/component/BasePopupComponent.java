/*
 * Base popup fragment that shows status pages inside its own layout and offers toast and lookup
 * helpers. Each status method checks that the activity is alive and that the layout holds a view
 * with id status_layout. It then replaces that view's content with a single child fragment tagged
 * STATUS_TAG, so a new status page replaces the previous one and hideStatus removes whichever is
 * shown. Retry buttons get listeners from getters that return null here for subclasses to
 * override, and onViewStateRestored sets them again. Page-level loading and error states go
 * instead to the StatusLayout that holds the loading_more view.
 */
package com.yy.mobile.ui.basicchanneltemplate.component;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.yy.mobile.ui.IDataStatus;
import com.yy.mobile.ui.common.AbsStatusFragment;
import com.yy.mobile.ui.common.IStatusFragment;
import com.yy.mobile.ui.common.LoadingFragment;
import com.yy.mobile.ui.common.NetworkErrorFragment;
import com.yy.mobile.ui.common.NoDataFragment;
import com.yy.mobile.ui.common.NoDataFragmentWithBtn;
import com.yy.mobile.ui.common.NoMobileLiveFragment;
import com.yy.mobile.ui.common.ReloadFragment;
import com.yy.mobile.ui.widget.StatusLayout;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

@DontProguardClass
public abstract class BasePopupComponent extends PopupComponent implements IDataStatus{
    public static final String TAG = "BasePopupComponent";

    /**
     * Set from getActivity in onCreate and cleared in onDestroy. getContext returns this field, so
     * helpers that need a context see null before creation and after destruction.
     */
    public Context mContext;
    /**
     * All pending callbacks and messages are removed in onDestroy.
     */
    public Handler mHandler = new SafeDispatchHandler();
    public static final String STATUS_TAG = "STATUS_TAG";

    /**
     * Keeps the latest toast so onPause can cancel it.
     */
    public Toast mToast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mContext = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Whether this popup hides the navigation bar while the screen is landscape (sticky immersive,
     * like the full-screen room behind it). Popups that keep the bar or handle it themselves
     * return false.
     */
    public boolean handleLandscapeNavigationBar() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Applied on every start, so the navigation bar is hidden again when the popup comes back
        // to the front. Portrait, or a popup without a dialog window, is left unchanged.
        if (handleLandscapeNavigationBar() && dialog != null && dialog.getWindow() != null
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialog.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mToast != null) {
            // Cancels the latest toast so it does not stay on screen after the popup leaves the
            // foreground.
            mToast.cancel();
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // 状态恢复后，重新为状态Fragment设置监听
        if (savedInstanceState != null) {
            Fragment subbed = getChildFragmentManager().findFragmentByTag(STATUS_TAG);
            // NoMobileLiveFragment is checked before the general IStatusFragment case so that it
            // gets the listener showNoMobileLiveData uses, not getLoadListener.
            if (subbed != null && subbed instanceof NoMobileLiveFragment) {
                ((NoMobileLiveFragment) subbed).setRetryListener(getNoMobileLiveDataListener());
            } else if (subbed != null && subbed instanceof IStatusFragment){
                if(!MLog.isDebugMode()) {
                    MLog.verbose(TAG, "jdoe, onViewStateRestored re-set listener");
                }
                ((IStatusFragment) subbed).setRetryListener(getLoadListener());
            }
        }
    }


    public boolean isNetworkAvailable() {
        // A strict network check that reads the cached context, so it runs with null outside the
        // onCreate to onDestroy span.
        return NetworkUtils.isNetworkStrictlyAvailable(getContext());
    }

    @Override
    public void showFragment(Fragment fragment) {
    }

    @Override
    public View.OnClickListener getLoadListener() {
        return null;
    }

    @Override
    public View.OnClickListener getNoMobileLiveDataListener() {
        return null;
    }

    @Override
    public View.OnClickListener getLoadMoreListener() {
        return null;
    }

    @Override
    public void showLoading() {
        showLoading(0, 0);
    }

    @Override
    public void showLoading(View customLayout) {
        showLoading(customLayout, 0, 0);
    }

    @Override
    public void showLoading(@DrawableRes int resDrawable, @StringRes int resTitle) {
        // Uses the popup's root view, so a call before the view exists or after it is destroyed
        // does nothing.
        showLoading(getView(), resDrawable, resTitle);
    }

    @Override
    public void showLoading(View customLayout, @DrawableRes int resDrawable, @StringRes int resTitle) {

        // Returns when the activity is missing, finishing or destroyed, so no child transaction is
        // started for it.
        if (!checkActivityValid()) {
            return;
        }

        View layout = customLayout;
        if (layout == null) {
            return;
        }

        View status_layout = layout.findViewById(R.id.status_layout);
        // The status page needs a container with a positive id to replace into. This overload
        // returns without logging when it is absent.
        if (status_layout == null || status_layout.getId() <= 0) {
            return;
        }

        Fragment fragment = LoadingFragment.newInstance(resDrawable, resTitle);
        // A replace under STATUS_TAG removes whatever sat in that container, which keeps at most
        // one status page for hideStatus and onViewStateRestored to find by that tag.
        getChildFragmentManager()
                .beginTransaction()
                .replace(status_layout.getId(), fragment, STATUS_TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public void showNoData() {
        showNoData(0, 0);
    }

    @Override
    public void showNoData(int resId, int resTitle) {
        showNoData(getView(), resId, resTitle);
    }

    @Override
    public void showNoData(View customLayout, int resId, int resTitle) {

        // A title id of zero or less means no title. For example, showNoData() reaches here with 0
        // and 0 and shows drawable 0 with an empty message. Otherwise the string resource is
        // resolved.
        if (resTitle <= 0) {
            showNoData(customLayout, resId, "");
        } else {
            showNoData(customLayout, resId, getString(resTitle));
        }
    }

    @Override
    public void showNoData(int resId, CharSequence message) {
        showNoData(getView(), resId, message);
    }

    @Override
    public void showNoData(View customLayout, int resId, CharSequence message) {

        if (!checkActivityValid()) {
            return;
        }

        if (customLayout == null) {
            MLog.error(TAG, "jdoe, showNoData view is NULL");
            return;
        }

        View status_layout = customLayout.findViewById(R.id.status_layout);
        if (status_layout == null || status_layout.getId() <= 0) {
            MLog.error(TAG, "jdoe, had not set layout id ");
            return;
        }

        AbsStatusFragment fragment = NoDataFragment.newInstance(resId, message);
        // Retry uses getLoadListener, which stays null unless a subclass overrides it.
        fragment.setRetryListener(getLoadListener());

        getChildFragmentManager()
                .beginTransaction()
                .replace(status_layout.getId(), fragment, STATUS_TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public void showNoData(View customLayout, int resId, CharSequence message, View.OnClickListener listener) {
    }

    @Override
    public void showNoDataWithBtn(int resId, String message, String btnText, View.OnClickListener listener) {

        if (!checkActivityValid()) {
            return;
        }

        View layout = getView();
        if (layout == null) {
            MLog.error(TAG, "showNoDataWithBtn view is NULL");
            return;
        }

        View status_layout = layout.findViewById(R.id.status_layout);
        if (status_layout == null || status_layout.getId() <= 0) {
            MLog.error(TAG, "had not set layout id ");
            return;
        }

        // Unlike the other status pages, this button's listener comes from the caller rather than
        // a getter, and the layout is always the root view.
        NoDataFragmentWithBtn fragment = NoDataFragmentWithBtn.createWithTip(resId, message);
        fragment.setButton(btnText, listener);
        getChildFragmentManager()
                .beginTransaction()
                .replace(status_layout.getId(), fragment, STATUS_TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public void showNoMobileLiveData() {

        if (!checkActivityValid()) {
            return;
        }

        View layout = getView();
        if (layout == null) {
            MLog.error(TAG, "jdoe, showNoMobileLiveData view is NULL");
            return;
        }

        View status_layout = layout.findViewById(R.id.status_layout);
        if (status_layout == null || status_layout.getId() <= 0) {
            MLog.error(TAG, "jdoe, had not set layout id ");
            return;
        }

        AbsStatusFragment fragment = NoMobileLiveFragment.newInstance();
        // This page takes getNoMobileLiveDataListener instead of getLoadListener, the same pairing
        // onViewStateRestored restores.
        fragment.setRetryListener(getNoMobileLiveDataListener());
        getChildFragmentManager()
                .beginTransaction()
                .replace(status_layout.getId(), fragment, STATUS_TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public void showReload() {
        showReload(0, 0);
    }

    @Override
    public void showReload(@DrawableRes int resDrawable, @StringRes int resTitle) {
        showReload(getView(), resDrawable, resTitle);
    }

    @Override
    public void showReload(View customLayout, @DrawableRes int resDrawable, @StringRes int resTitle) {

        if (!checkActivityValid()) {
            return;
        }

        View layout = customLayout;
        if (layout == null) {
            MLog.error(TAG, "jdoe, showReload view is NULL");
            return;
        }

        View status_layout = layout.findViewById(R.id.status_layout);
        if (status_layout == null || status_layout.getId() <= 0) {
            MLog.error(TAG, "jdoe, had not set layout id ");
            return;
        }

        // showReload() reaches here with drawable and title both 0, passed unchanged to
        // ReloadFragment.
        AbsStatusFragment fragment = ReloadFragment.newInstance(resDrawable, resTitle);
        fragment.setRetryListener(getLoadListener());
        getChildFragmentManager()
                .beginTransaction()
                .replace(status_layout.getId(), fragment, STATUS_TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public void showNetworkErr() {

        if (!checkActivityValid()) {
            return;
        }

        View layout = getView();
        if (layout == null) {
            MLog.error(TAG, "jdoe, showNetworkErr view is NULL");
            return;
        }

        View status_layout = layout.findViewById(R.id.status_layout);
        if (status_layout == null || status_layout.getId() <= 0) {
            MLog.error(TAG, "jdoe, had not set layout id ");
            return;
        }

        AbsStatusFragment fragment = NetworkErrorFragment.newInstance();
        // The network error page shares getLoadListener with the reload and no-data pages.
        fragment.setRetryListener(getLoadListener());

        getChildFragmentManager()
                .beginTransaction()
                .replace(status_layout.getId(), fragment, STATUS_TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public void showPageError(int resTitle) {
        showPageError(getView(), resTitle);
    }

    @Override
    public void showPageError(View customLayout, int resTitle) {

        if (!checkActivityValid()) {
            return;
        }

        View layout = customLayout;
        if (layout == null) {
            MLog.error(TAG, "jdoe, showReload view is NULL");
            return;
        }

        // Page errors are not a child fragment. The view with id loading_more must sit directly
        // inside a StatusLayout, which receives the title and getLoadMoreListener.
        View more = layout.findViewById(R.id.loading_more);
        if (more == null) {
            MLog.error(TAG, "jdoe, showReload more is NULL");
            return;
        }

        // The cast requires the parent of loading_more to be a StatusLayout.
        StatusLayout statusLayout = (StatusLayout)more.getParent();
        statusLayout.showPageError(resTitle, getLoadMoreListener());
    }

    @Override
    public void showPageLoading() {
        if (!checkActivityValid()) {
            return;
        }

        View layout = getView();
        if (layout == null) {
            MLog.error(TAG, "jdoe, showReload view is NULL");
            return;
        }

        View more = layout.findViewById(R.id.loading_more);
        if (more == null) {
            MLog.error(TAG, "jdoe, showReload more is NULL");
            return;
        }

        // As in showPageError, the parent of loading_more is taken to be the StatusLayout.
        StatusLayout statusLayout = (StatusLayout)more.getParent();
        statusLayout.showPageLoading();
    }

    @Override
    public void hideStatus() {
        // Removes whatever status page the show methods placed under STATUS_TAG. With none shown,
        // nothing is removed.
        Fragment subbed = getChildFragmentManager().findFragmentByTag(STATUS_TAG);
        if (subbed != null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .remove(subbed)
                    .commitAllowingStateLoss();
        } else {
            if(!MLog.isDebugMode()) {
                MLog.verbose(TAG, "jdoe, status fragment is NULL");
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!MLog.isDebugMode()) {
            MLog.verbose(TAG, "jdoe, fragment onHiddenChanged hidden = " + hidden);
        }
    }

    public void toast(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public void toast(String text, int duration) {
        // Toasts are shown only while the popup is resumed; calls at other times are dropped.
        if (isResumed()) {
            // A first toast needs a context. After that, every call builds a new Toast and keeps
            // it in mToast, so onPause cancels the latest one.
            if (mToast == null) {
                if (getContext() != null) {
                    mToast = Toast.makeText(getContext(), text, duration);
                }
            } else {
                mToast = Toast.makeText(getContext(), text, duration);
            }

            if (mToast != null) {
                mToast.show();
            }
        }
    }

    public void toast(@StringRes int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public void toast(@StringRes int resId, int duration) {
        // Same flow as the text version, with a string resource id.
        if (isResumed()) {
            if (mToast == null) {
                if (getContext() != null) {
                    mToast = Toast.makeText(getContext(), resId, duration);
                }
            } else {
                mToast = Toast.makeText(getContext(), resId, duration);
            }

            if (mToast != null) {
                mToast.show();
            }
        }
    }

    public boolean checkNetToast() {
        // The network state is returned in every case. The warning toast appears only when offline
        // with a context, and, through toast, only while resumed.
        boolean isNetEnabled = isNetworkAvailable();
        if (!isNetEnabled) {
            if (getContext() != null) {
                toast(R.string.str_network_not_capable, Toast.LENGTH_SHORT);
            }
        }
        return isNetEnabled;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public <T> T getActivity(Class<T> clazz) {
        // The Class argument only fixes T. The cast is unchecked, so a wrong type fails where the
        // caller uses the result.
        return (T) getActivity();
    }

    public <T> T findFragmentByTag(String tag, Class<T> fragment) {
        // Searches the activity's fragment manager, not this popup's child manager, and needs the
        // popup to be attached to an activity.
        return (T) getActivity().getSupportFragmentManager().findFragmentByTag(tag);
    }

    public <T> T findFragmentById(@IdRes int id, Class<T> fragment) {
        return (T) getActivity().getSupportFragmentManager().findFragmentById(id);
    }

    public <T> T findChildFragmentById(@IdRes int id, Class<T> fragment) {
        // Searches only this popup's child fragments, where the status pages live.
        return (T) getChildFragmentManager().findFragmentById(id);
    }

    public boolean checkActivityValid(){

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }

        if (getActivity().isFinishing()) {
            return false;
        }

        // isDestroyed exists from API 17 (JELLY_BEAN_MR1). On older versions only the null and
        // finishing checks decide the result.
        return !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getActivity().isDestroyed());
    }
}
