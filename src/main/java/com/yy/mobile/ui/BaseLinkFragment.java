/*
 * Each show method builds a status fragment, sets its retry listener through withRetry, and hands
 * it to showStatus, which replaces whatever the container holds and tags the new fragment
 * STATUS_TAG; hideStatus later finds and removes it by that tag. Shorter overloads fill in a null
 * status view and a zero icon and text, then delegate to the fullest variant. Paging states use no
 * fragment: they call the StatusLayout around the load-more view. The three listener getters
 * return null here, so retry buttons do nothing until a subclass overrides them.
 */
package com.yy.mobile.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.common.AbsStatusFragment;
import com.yy.mobile.ui.common.LoadingFragment;
import com.yy.mobile.ui.common.NetworkErrorFragment;
import com.yy.mobile.ui.common.NoDataFragment;
import com.yy.mobile.ui.common.NoMobileLiveFragment;
import com.yy.mobile.ui.common.ReloadFragment;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.widget.BaseFragment;
import com.yy.mobile.ui.widget.StatusLayout;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

/**
 * The app's base fragment: shows page states as a child fragment in its R.id.status_layout (or in
 * the status view passed in), and gives toasts, a handler and the dialog manager.
 */
public class BaseLinkFragment<P extends MvpPresenter<V>, V extends MvpView> extends BaseFragment<P, V> implements IDataStatus {
    public static final String TAG = "BaseLinkFragment";
    public static final String STATUS_TAG = "STATUS_TAG";
    /**
     * Runs on the main looper; onDestroy clears every pending callback and message, so nothing
     * posted here runs after the fragment is destroyed.
     */
    public Handler mHandler = new SafeDispatchHandler(Looper.getMainLooper());
    /**
     * Created lazily by getDialogLinkManager; onDestroy dismisses any dialog it still shows.
     */
    public DialogLinkManager dialogLinkManager;

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Every status change is gated on this: it is true only while the host activity exists, is
     * neither finishing nor destroyed, and this fragment is added.
     */
    public boolean checkActivityValid() {
        FragmentActivity activity = getActivity();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed() && isAdded();
    }

    public DialogLinkManager getDialogLinkManager() {
        // While the fragment has no activity nothing is created and null is returned; a later call
        // made once attached creates the manager.
        if (dialogLinkManager == null && getActivity() != null) {
            dialogLinkManager = new DialogLinkManager(getActivity());
        }
        return dialogLinkManager;
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkStrictlyAvailable(getContext());
    }

    public boolean checkNetToast() {
        boolean available = isNetworkAvailable();
        if (!available) {
            SingleToastUtil.showToast(getContext(), R.string.str_network_not_capable);
        }
        return available;
    }

    public void toast(String text) {
        SingleToastUtil.showToast(getContext(), text);
    }

    public void toast(int textId) {
        SingleToastUtil.showToast(getContext(), textId);
    }

    /** duration is a Toast length: Toast.LENGTH_LONG shows it long, anything else short. */
    public void toast(String text, int duration) {
        // LENGTH_LONG maps to 3500 ms; LENGTH_SHORT, or any other value, maps to 2000 ms.
        SingleToastUtil.showToastWithDuration(getContext(), text, duration == android.widget.Toast.LENGTH_LONG ? 3500 : 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every callback and message of this handler, not just those with a
        // given token.
        mHandler.removeCallbacksAndMessages(null);
        if (dialogLinkManager != null && dialogLinkManager.isDialogShowing()) {
            dialogLinkManager.dismissDialog();
        }
    }

    /** Puts fragment into the status container: statusView, else this fragment's R.id.status_layout. */
    private void showStatus(View statusView, Fragment fragment) {
        if (!checkActivityValid()) {
            return;
        }
        View container = statusView;
        // Falls back to this fragment's own layout only when no status view is given;
        // showLoading(), for example, passes null, so R.id.status_layout is looked up in
        // getView().
        if (container == null && getView() != null) {
            container = getView().findViewById(R.id.status_layout);
        }
        // A container without an id (View.NO_ID is -1) cannot be the target of a fragment
        // transaction, so the status is dropped with a warning.
        if (container == null || container.getId() <= 0) {
            MLog.warn(TAG, "devuser, had not set layout id ");
            return;
        }
        // replace removes the fragments already in that container; commitAllowingStateLoss lets
        // the change go through even after the state is saved, at the cost of it not being
        // restored.
        getChildFragmentManager().beginTransaction().replace(container.getId(), fragment, STATUS_TAG).commitAllowingStateLoss();
    }

    /**
     * Returns the same fragment so the call can be passed straight into showStatus.
     */
    private AbsStatusFragment withRetry(AbsStatusFragment fragment, View.OnClickListener listener) {
        fragment.setRetryListener(listener);
        return fragment;
    }

    @Override
    public void showLoading() {
        showLoading(null, 0, 0);
    }

    @Override
    public void showLoading(View statusView) {
        showLoading(statusView, 0, 0);
    }

    @Override
    public void showLoading(int icon, int text) {
        showLoading(null, icon, text);
    }

    @Override
    public void showLoading(View statusView, int icon, int text) {
        showStatus(statusView, LoadingFragment.newInstance(icon, text));
    }

    @Override
    public void showNoData() {
        showNoData(null, 0, null);
    }

    @Override
    public void showNoData(int icon, int text) {
        showNoData(null, icon, text);
    }

    @Override
    public void showNoData(int iconResId, CharSequence noDataText) {
        showNoData(null, iconResId, noDataText);
    }

    @Override
    public void showNoData(View statusView, int iconResId, int noDataTextId) {
        // An id of zero or below means no text: showNoData() passes 0, which becomes null instead
        // of a getString lookup on an invalid id.
        showNoData(statusView, iconResId, noDataTextId > 0 ? getString(noDataTextId) : null);
    }

    @Override
    public void showNoData(View statusView, int iconResId, CharSequence noDataText) {
        // Without a refresh listener of its own, the no-data view retries through getLoadListener.
        showNoData(statusView, iconResId, noDataText, getLoadListener());
    }

    @Override
    public void showNoData(View statusView, int iconResId, CharSequence noDataText, View.OnClickListener refreshListener) {
        showStatus(statusView, withRetry(NoDataFragment.newInstance(iconResId, noDataText), refreshListener));
    }

    @Override
    public void showNoDataWithBtn(int iconRes, String noDataText, String noDataBtnText, View.OnClickListener refreshListener) {
        showNoData(null, iconRes, noDataText, refreshListener);
    }

    @Override
    public void showNoMobileLiveData() {
        // This state retries through its own listener, not the load listener that network error
        // and reload share.
        showStatus(null, withRetry(NoMobileLiveFragment.newInstance(), getNoMobileLiveDataListener()));
    }

    @Override
    public void showNetworkErr() {
        showStatus(null, withRetry(NetworkErrorFragment.newInstance(), getLoadListener()));
    }

    @Override
    public void showReload() {
        showReload(null, 0, 0);
    }

    @Override
    public void showReload(int icon, int text) {
        showReload(null, icon, text);
    }

    @Override
    public void showReload(View statusView, int icon, int text) {
        showStatus(statusView, withRetry(ReloadFragment.newInstance(icon, text), getLoadListener()));
    }

    private StatusLayout loadMoreParent(View waittingView) {
        // Takes the given waiting view, else this fragment's R.id.loading_more; unless its parent
        // is a StatusLayout, null comes back and the paging call does nothing.
        View more = waittingView != null ? waittingView : getView() != null ? getView().findViewById(R.id.loading_more) : null;
        return more != null && more.getParent() instanceof StatusLayout ? (StatusLayout) more.getParent() : null;
    }

    @Override
    public void showPageError(int errorStringId) {
        showPageError(null, errorStringId);
    }

    @Override
    public void showPageError(View waittingView, int errorStringId) {
        // The layout is looked up before the validity check, but the footer changes only when both
        // hold.
        StatusLayout statusLayout = loadMoreParent(waittingView);
        if (checkActivityValid() && statusLayout != null) {
            statusLayout.showLoadMoreError(errorStringId, getLoadMoreListener());
        }
    }

    @Override
    public void showPageLoading() {
        StatusLayout statusLayout = loadMoreParent(null);
        if (checkActivityValid() && statusLayout != null) {
            statusLayout.showLoadingMore();
        }
    }

    @Override
    public void showFragment(Fragment fragment) {
        showStatus(null, fragment);
    }

    @Override
    public void hideStatus() {
        // A fragment that is not added has no status to remove, so it returns before touching the
        // child manager.
        if (!isAdded()) {
            return;
        }
        Fragment fragment = getChildFragmentManager().findFragmentByTag(STATUS_TAG);
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Null here, so the retry buttons of no-data, network error and reload do nothing until a
     * subclass returns a listener.
     */
    @Override
    public View.OnClickListener getLoadListener() {
        return null;
    }

    @Override
    public View.OnClickListener getLoadMoreListener() {
        return null;
    }

    @Override
    public View.OnClickListener getNoMobileLiveDataListener() {
        return null;
    }
}
