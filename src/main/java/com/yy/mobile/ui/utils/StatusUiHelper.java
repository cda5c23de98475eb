/*
 * Shows full-area status placeholders (loading, reload, no data, network error) by swapping
 * whatever occupies the host's R.id.status_layout container for a status fragment. It also drives
 * the load-more footer through the StatusLayout that holds R.id.loading_more. Activity variants
 * use the activity's support fragment manager, while fragment variants search the fragment's view
 * and use its child fragment manager. Each show method returns early, without touching fragments,
 * when the host activity is not alive or the target view is missing. All status fragments share
 * FRAGMENT_TAG, which is how the remove methods find the current one.
 */
package com.yy.mobile.ui.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.common.AbsStatusFragment;
import com.yy.mobile.ui.common.LoadingFragment;
import com.yy.mobile.ui.common.NetworkErrorFragment;
import com.yy.mobile.ui.common.NoDataFragment;
import com.yy.mobile.ui.common.ReloadFragment;
import com.yy.mobile.ui.widget.StatusLayout;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.ICoreManagerBase;

public class StatusUiHelper {
    public static final String LOG_TAG = "StatusUiHelper";
    /**
     * Shared tag for every status fragment: replace() swaps out whatever sits in the container,
     * and removeStatusView and removeStatusFragment look the current one up by this tag.
     */
    public static final String FRAGMENT_TAG = "STATUS_TAG";

    //for activity

    public static void clearStatusView(BaseActivity activity, View layout) {
        prepareLoadingView(activity, layout, 0, 0);
    }

    public static void showLoadingViewDefault(BaseActivity activity) {
        showLoadingView(activity, 0, 0);
    }

    public static void showReloadView(BaseActivity activity, int src, int text) {
        if (!isActivityAlive(activity)) {
            return;
        }
        View frameLayout = activity.findViewById(R.id.status_layout);
        // The container's id becomes the replace() target, so it has to be a real positive view id
        // rather than View.NO_ID.
        if (frameLayout == null || frameLayout.getId() <= 0) {
            MLog.error(activity.toString(), "xuwakao, had not set layout id ");
            return;
        }
        AbsStatusFragment fragment = ReloadFragment.newInstance(src, text);
        // The activity's load listener becomes the reload fragment's retry callback, so retrying
        // from the placeholder goes back to the activity's own listener.
        fragment.setRetryListener(activity.getLoadListener());
        // commitAllowingStateLoss lets this run after the activity has saved its state, where
        // commit() would throw IllegalStateException. The swap may then be lost if the activity is
        // recreated from that saved state. The commit is asynchronous, so the new fragment appears
        // on a later main-thread pass.
        activity.getSupportFragmentManager().beginTransaction().replace(frameLayout.getId(), fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    public static void showNoDataViewDefault(BaseActivity activity) {
        showNoDataView(activity, 0, 0);
    }

    public static void resetLoadMore(BaseActivity activity) {
        if (!isActivityAlive(activity)) {
            return;
        }
        View more = activity.findViewById(R.id.loading_more);
        if (more == null) {
            MLog.error(activity.toString(), "xuwakao, showReload more is NULL");
            return;
        }
        // The direct parent of R.id.loading_more is cast to StatusLayout, so layouts using this id
        // must nest it straight inside a StatusLayout, or this throws ClassCastException.
        StatusLayout statusLayout = (StatusLayout) more.getParent();
        statusLayout.resetLoadMore();
    }

    public static void showReloadViewDefault(BaseActivity activity) {
        showReloadView(activity, 0, 0);
    }

    public static void showReloadFragmentDefault(BaseLinkFragment fragment) {
        showReloadFragment(fragment, 0, 0);
    }

    public static void prepareLoadingView(BaseActivity activity, View layout, int src, int text) {

    }

    public static void showLoadingView(BaseActivity activity, int src, int text) {
        if (!isActivityAlive(activity)) {
            return;
        }
        View frameLayout = activity.findViewById(R.id.status_layout);
        if (frameLayout == null || frameLayout.getId() <= 0) {
            MLog.error(activity.toString(), "xuwakao, had not set layout id ");
            return;
        }
        // Unlike the reload, no-data and network-error variants, the loading placeholder gets no
        // retry listener.
        LoadingFragment fragment = LoadingFragment.newInstance(src, text);
        activity.getSupportFragmentManager().beginTransaction().replace(frameLayout.getId(), fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    public static void showNoDataView(BaseActivity activity, int src, int text) {
        if (!isActivityAlive(activity)) {
            return;
        }
        View frameLayout = activity.findViewById(R.id.status_layout);
        if (frameLayout == null || frameLayout.getId() <= 0) {
            MLog.error(activity.toString(), "xuwakao, had not set layout id ");
            return;
        }
        // Here a non-zero text is a string resource id resolved at once through the app-wide
        // context. Loading and reload instead pass the raw id into the fragment.
        final AbsStatusFragment fragment = NoDataFragment.newInstance(src, text == 0 ? "" : ICoreManagerBase.getAppContext4().getString(text));
        fragment.setRetryListener(activity.getLoadListener());
        activity.getSupportFragmentManager().beginTransaction().replace(frameLayout.getId(), fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    public static void prepareReloadView(BaseActivity activity, View layout, int src, int str) {

    }

    public static void prepareNoDataView(BaseActivity activity, View layout, int src, int str) {

    }

    public static void hideStatusIn(BaseActivity activity, View layout, int id) {

    }

    /**
     * Not guarded by isActivityAlive; when no fragment carries FRAGMENT_TAG, nothing is committed.
     */
    public static void removeStatusView(BaseActivity activity) {
        Fragment statusFragment = activity.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (statusFragment != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(statusFragment).commitAllowingStateLoss();
        }
    }

    public static void showNetworkErrorView(BaseActivity activity) {
        if (!isActivityAlive(activity)) {
            return;
        }
        View frameLayout = activity.findViewById(R.id.status_layout);
        if (frameLayout == null || frameLayout.getId() <= 0) {
            MLog.error(activity.toString(), "xuwakao, had not set layout id ");
            return;
        }
        AbsStatusFragment fragment = NetworkErrorFragment.newInstance();
        fragment.setRetryListener(activity.getLoadListener());
        activity.getSupportFragmentManager().beginTransaction().replace(frameLayout.getId(), fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    public static void showLoadMoreView(final BaseActivity activity, int state) {
        if (!isActivityAlive(activity)) {
            return;
        }
        View more = activity.findViewById(R.id.loading_more);
        if (more == null) {
            MLog.error(activity.toString(), "xuwakao, showReload more is NULL");
            return;
        }
        StatusLayout statusLayout = (StatusLayout) more.getParent();
        // The state value goes to StatusLayout unchanged, together with the activity's load-more
        // listener; its meaning is defined there.
        statusLayout.showLoadMore(state, activity.getLoadMoreListener());
    }

    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (activity.isFinishing()) {
            return false;
        }
        // Activity.isDestroyed() exists only from API 17 (JELLY_BEAN_MR1), so on older devices a
        // non-finishing activity counts as alive without that check.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
    }

    //for fragment.

    public static void showLoadingFragmentDefault(BaseLinkFragment fragment) {
        showLoadingFragment(fragment, 0, 0);
    }

    public static void showLoadingIn(BaseLinkFragment fragment, View layout) {
        showLoadingPlaceholder(fragment, layout, 0, 0);
    }

    public static void showReloadFragment(BaseLinkFragment fragment, int src, int text) {
        // Searches from the fragment's root view. getView() is null before onCreateView and after
        // onDestroyView, and in that case showReloadIn logs and returns.
        showReloadIn(fragment, fragment.getView(), src, text);
    }

    public static void showLoadingFragment(BaseLinkFragment fragment, int src, int text) {
        showLoadingPlaceholder(fragment, fragment.getView(), src, text);
    }

    public static void removeStatusFragment(BaseLinkFragment fragment) {
        // Looks only in the child fragment manager, matching the fragment-side show methods, so a
        // status fragment added through the activity's manager is not found here.
        Fragment statusFragment = fragment.getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (statusFragment != null) {
            fragment.getChildFragmentManager().beginTransaction().remove(statusFragment).commitAllowingStateLoss();
        } else {
            MLog.info(fragment.toString(), "xuwakao, status fragment is NULL");
        }
    }

    public static void showNetworkErrorFragment(BaseLinkFragment fragment) {
        if (!isFragmentAlive(fragment)) {
            return;
        }
        View root = fragment.getView();
        if (root == null) {
            MLog.error(fragment.toString(), "xuwakao, showNetworkErr view is NULL");
            return;
        }
        View frameLayout = root.findViewById(R.id.status_layout);
        if (frameLayout == null || frameLayout.getId() <= 0) {
            MLog.error(fragment.toString(), "xuwakao, had not set layout id ");
            return;
        }
        AbsStatusFragment f = NetworkErrorFragment.newInstance();
        f.setRetryListener(fragment.getLoadListener());
        // Fragment-side placeholders go through getChildFragmentManager, so they are tied to this
        // fragment's lifecycle rather than the activity's.
        fragment.getChildFragmentManager().beginTransaction().replace(frameLayout.getId(), f, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    public static void resetFragmentLoadMore(BaseLinkFragment fragment) {
        if (!isFragmentAlive(fragment)) {
            return;
        }

        View root = fragment.getView();
        if (root == null) {
            MLog.error(fragment.toString(), "xuwakao, showReload view is NULL");
            return;
        }
        View more = root.findViewById(R.id.loading_more);
        if (more == null) {
            MLog.error(fragment.toString(), "xuwakao, showReload more is NULL");
            return;
        }
        StatusLayout statusLayout = (StatusLayout) more.getParent();
        statusLayout.resetLoadMore();
    }

    public static void showNoDataFragmentDefault(BaseLinkFragment fragment) {
        showNoDataFragment(fragment, 0, 0);
    }

    public static void showNoDataFragment(BaseLinkFragment fragment, int src, int text) {
        showNoDataIn(fragment, fragment.getView(), src, text);
    }

    /**
     * Takes an explicit root so callers can target a status_layout other than the one found under
     * getView(). The container still has to lie inside this fragment's own view, because the child
     * fragment manager resolves the container id there.
     */
    public static void showNoDataIn(BaseLinkFragment fragment, View view, int src, int text) {
        if (!isFragmentAlive(fragment)) {
            return;
        }
        if (view == null) {
            MLog.error(fragment.toString(), "xuwakao, showNoData view is NULL");
            return;
        }
        View frameLayout = view.findViewById(R.id.status_layout);
        if (frameLayout == null || frameLayout.getId() <= 0) {
            MLog.error(fragment.toString(), "xuwakao, had not set layout id ");
            return;
        }
        // Same rule as the activity path: text 0 becomes an empty string, and any other value must
        // be a valid string resource id or getString throws Resources.NotFoundException.
        AbsStatusFragment f = NoDataFragment.newInstance(src, text == 0 ? "" : ICoreManagerBase.getAppContext4().getString(text));
        f.setRetryListener(fragment.getLoadListener());
        fragment.getChildFragmentManager().beginTransaction().replace(frameLayout.getId(), f, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    public static void showLoadMoreFragment(BaseLinkFragment fragment, int state) {
        showLoadMoreIn(fragment, fragment.getView(), state);
    }

    public static void showLoadMoreIn(BaseLinkFragment fragment, View view, int state) {
        if (!isFragmentAlive(fragment)) {
            return;
        }
        if (view == null) {
            MLog.error(fragment.toString(), "xuwakao, showReload view is NULL");
            return;
        }
        View more = view.findViewById(R.id.loading_more);
        if (more == null) {
            MLog.error(fragment.toString(), "xuwakao, showReload more is NULL");
            return;
        }
        StatusLayout statusLayout = (StatusLayout) more.getParent();
        statusLayout.showLoadMore(state, fragment.getLoadMoreListener());
    }

    public static void showReloadIn(BaseLinkFragment fragment, View view, int src, int text) {
        if (!isFragmentAlive(fragment)) {
            return;
        }

        if (view == null) {
            MLog.error(fragment.toString(), "xuwakao, showReload view is NULL");
            return;
        }

        View frameLayout = view.findViewById(R.id.status_layout);

        if (frameLayout == null || frameLayout.getId() <= 0) {
            MLog.error(fragment.toString(), "xuwakao, had not set layout id ");
            return;
        }
        AbsStatusFragment f = ReloadFragment.newInstance(src, text);
        f.setRetryListener(fragment.getLoadListener());
        fragment.getChildFragmentManager().beginTransaction().replace(frameLayout.getId(), f, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * Same flow as showReloadIn, but a dead host, a null view or a missing container all return
     * without logging, and no retry listener is set.
     */
    public static void showLoadingPlaceholder(BaseLinkFragment fragment, View view, int src, int text) {
        if (!isFragmentAlive(fragment)) {
            return;
        }
        if (view == null) {
            return;
        }
        View frameLayout = view.findViewById(R.id.status_layout);
        if (frameLayout == null || frameLayout.getId() <= 0) {
            return;
        }
        LoadingFragment fragment1 = LoadingFragment.newInstance(src, text);
        fragment.getChildFragmentManager().beginTransaction().replace(frameLayout.getId(), fragment1, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    public static boolean isFragmentAlive(BaseLinkFragment fragment) {
        if (fragment == null) {
            return false;
        }

        // A fragment counts as alive only through its host: getActivity() is null when the
        // fragment is not attached, which isActivityAlive reports as false.
        return isActivityAlive(fragment.getActivity());
    }
}
