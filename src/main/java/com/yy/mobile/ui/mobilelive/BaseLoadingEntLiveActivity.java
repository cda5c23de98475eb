/*
 * Base live activity that shows load states (loading, no data, network error, reload, no mobile
 * live) by swapping a status fragment into the R.id.status_layout view. Page-level loading and
 * errors go instead through the StatusLayout parent of R.id.loading_more. Every status fragment is
 * added under STATUS_TAG, so each show call replaces the previous one and hideStatus removes
 * whichever is current. The activity also owns a DialogLinkManager, created in onCreate, and
 * dismisses any dialog still showing in onDestroy.
 */
package com.yy.mobile.ui.mobilelive;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.duowan.mobile.basemedia.watchlive.activity.BasePluginEntLiveActivity;
import com.yy.mobile.ui.IDataStatus;
import com.yy.mobile.ui.common.AbsStatusFragment;
import com.yy.mobile.ui.common.LoadingFragment;
import com.yy.mobile.ui.common.NetworkErrorFragment;
import com.yy.mobile.ui.common.NoDataFragment;
import com.yy.mobile.ui.common.NoMobileLiveFragment;
import com.yy.mobile.ui.common.ReloadFragment;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.widget.StatusLayout;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

public class BaseLoadingEntLiveActivity extends BasePluginEntLiveActivity implements IDataStatus {

    public final static String TAG = "BaseLoadingEntLiveActivity";
    /**
     * Tag shared by every status fragment; replace and findFragmentByTag rely on it to treat the
     * status area as a single slot.
     */
    public final static String STATUS_TAG = "STATUS_TAG";
    /**
     * Assigned in onCreate, so getDialogLinkManager returns null if it is called before that.
     */
    public DialogLinkManager dialogLinkManager;

    public DialogLinkManager getDialogLinkManager() {
        return dialogLinkManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogLinkManager = new DialogLinkManager(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismiss errors are caught and logged so they do not escape onDestroy after
        // super.onDestroy has already run.
        try {
            if (dialogLinkManager != null && dialogLinkManager.isDialogShowing()) {
                dialogLinkManager.dismissDialog();
            }
        } catch (Exception e) {
            MLog.errorWithThrowableTag(TAG, "onDestroy dismiss dialog error.", e);
        }
    }

    @Override
    public void showLoading() {
        // Passing 0, 0 gives LoadingFragment no image id and no text id.
        showLoading(0, 0);
    }

    @Override
    public void showLoading(View root) {
        // Forwards to the three-argument root overload, which is empty, so this call shows
        // nothing.
        showLoading(root, 0, 0);
    }

    @Override
    public void showLoading(int imgId, int txtId) {

        // Returns early when checkActivityValid fails, so no fragment transaction is started on an
        // activity it rejects.
        if (!checkActivityValid()) {
            return;
        }
        View view = findViewById(R.id.status_layout);
        // Needs the status container in the current layout with a positive id; otherwise it only
        // logs an error and shows nothing.
        if (view != null && view.getId() > 0) {
            LoadingFragment fragment = LoadingFragment.newInstance(imgId, txtId);
            // commitAllowingStateLoss lets the swap run even after state is saved, with the cost
            // that this change may be lost on restore.
            getSupportFragmentManager().beginTransaction().replace(view.getId(), fragment, STATUS_TAG).commitAllowingStateLoss();
        } else {
            MLog.error(TAG, "xuwakao, had not set layout id ");
        }
    }

    @Override
    public void showLoading(View root, int imgId, int txtId) {
    }

    @Override
    public void hideStatus() {
        // Finds the current status fragment by STATUS_TAG; if none is showing, nothing happens.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(STATUS_TAG);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void showNoData() {
        showNoData(0, 0);
    }

    @Override
    public void showNoData(int imgId, int txtId) {
        if (!checkActivityValid()) {
            return;
        }
        View view = findViewById(R.id.status_layout);
        if (view != null && view.getId() > 0) {
            AbsStatusFragment fragment;
            // A txtId of 0 or below picks the default NoDataFragment and ignores imgId; a positive
            // txtId is resolved with getString and passed along with imgId.
            if (txtId <= 0)
                fragment = NoDataFragment.newInstance();
            else
                fragment = NoDataFragment.newInstance(imgId, getString(txtId));

            // The retry action is whatever getLoadListener returns, which is null unless a
            // subclass overrides it.
            fragment.setRetryListener(getLoadListener());
            getSupportFragmentManager().beginTransaction().replace(view.getId(), fragment, STATUS_TAG).commitAllowingStateLoss();
        } else {
            MLog.error(TAG, "xuwakao, had not set layout id ");
        }
    }

    @Override
    public void showNoData(View root, int imgId, int txtId) {
    }

    /**
     * Empty, like the other CharSequence and root-view overloads in this class.
     */
    @Override
    public void showNoData(int imgId, CharSequence txt) {
    }

    @Override
    public void showNoData(View root, int imgId, CharSequence txt) {

    }

    @Override
    public void showNetworkErr() {
        if (!checkActivityValid())
            return;

        View view = findViewById(R.id.status_layout);
        if (view != null && view.getId() > 0) {
            // The network error state takes no image or text and always uses the default
            // NetworkErrorFragment.
            AbsStatusFragment fragment = NetworkErrorFragment.newInstance();
            fragment.setRetryListener(getLoadListener());
            getSupportFragmentManager().beginTransaction().replace(view.getId(), fragment, STATUS_TAG).commitAllowingStateLoss();
        } else {
            MLog.error(TAG, "xuwakao, had not set layout id ");
        }
    }

    @Override
    public void showReload() {
        showReload(0, 0);
    }

    @Override
    public void showReload(int imgId, int txtId) {
        if (!checkActivityValid())
            return;

        View view = findViewById(R.id.status_layout);
        if (view != null && view.getId() > 0) {
            AbsStatusFragment fragment = ReloadFragment.newInstance(imgId, txtId);
            fragment.setRetryListener(getLoadListener());
            getSupportFragmentManager().beginTransaction().replace(view.getId(), fragment, STATUS_TAG).commitAllowingStateLoss();
        } else {
            MLog.error(TAG, "xuwakao, had not set layout id ");
        }
    }

    @Override
    public void showReload(View root, int imgId, int txtId) {
    }

    @Override
    public void showNoMobileLiveData() {
        if (!checkActivityValid())
            return;

        View view = findViewById(R.id.status_layout);
        if (view != null && view.getId() > 0) {
            AbsStatusFragment fragment = NoMobileLiveFragment.newInstance();
            // Retry here comes from getNoMobileLiveDataListener rather than getLoadListener.
            fragment.setRetryListener(getNoMobileLiveDataListener());
            getSupportFragmentManager().beginTransaction().replace(view.getId(), fragment, STATUS_TAG).commitAllowingStateLoss();
        } else {
            MLog.error(TAG, "xuwakao, had not set layout id ");
        }
    }

    @Override
    public void showPageLoading() {
        if (!checkActivityValid())
            return;

        // Page loading uses a different anchor: the loading_more view, whose parent must be a
        // StatusLayout or the cast throws ClassCastException.
        View pageLoadView = findViewById(R.id.loading_more);
        if (pageLoadView == null) {
            MLog.error(TAG, "xuwakao, showReload more is NULL");
            return;
        }
        ((StatusLayout) pageLoadView.getParent()).showPageLoading();
    }

    @Override
    public void showPageError(int errorCode) {
        if (!checkActivityValid())
            return;

        View pageLoadView = findViewById(R.id.loading_more);
        if (pageLoadView == null) {
            MLog.error(TAG, "xuwakao, showReload more is NULL");
            return;
        }
        ((StatusLayout) pageLoadView.getParent()).showPageError(errorCode, getLoadMoreListener());
    }

    @Override
    public void showPageError(View root, int errorCode) {
    }

    @Override
    public void showFragment(Fragment childFragment) {
    }

    @Override
    public void showNoDataWithBtn(int id, String txt, String btnTxt, View.OnClickListener listener) {
    }

    @Override
    public void showNoData(View root, int imgId, CharSequence txt, View.OnClickListener listener) {
    }

    /**
     * Null here; an override gives the status fragments their retry action.
     */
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
}
