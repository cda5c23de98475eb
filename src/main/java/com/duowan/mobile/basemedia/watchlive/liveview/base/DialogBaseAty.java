/*
 * Base activity that shows data-state screens by swapping a single status fragment into the
 * container with id R.id.status_layout. The status methods that act first check that the activity
 * is neither finishing nor destroyed. They then replace whatever sits in that container with a
 * loading, no-data, no-mobile-live, network-error or reload fragment tagged STATUS_TAG, and
 * hideStatus removes the fragment with that tag. Retry clicks go to listeners from getLoadListener
 * or getNoMobileLiveDataListener, which return null unless overridden. Page-level loading and
 * errors go to the StatusLayout parent of R.id.loading_more. Lifecycle hooks show or hide a
 * deep-link back button and clear the main-thread handler on destroy.
 */
package com.duowan.mobile.basemedia.watchlive.liveview.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.small.SmallProxy;
import com.yy.mobile.ui.IDataStatus;
import com.yy.mobile.ui.IDialogBaseActivity;
import com.yy.mobile.ui.common.AbsStatusFragment;
import com.yy.mobile.ui.common.LoadingFragment;
import com.yy.mobile.ui.common.NetworkErrorFragment;
import com.yy.mobile.ui.common.NoDataFragment;
import com.yy.mobile.ui.common.NoMobileLiveFragment;
import com.yy.mobile.ui.common.ReloadFragment;
import com.yy.mobile.ui.deeplink.DeepLinkBackManager;
import com.yy.mobile.ui.widget.StatusLayout;
import com.yy.mobile.util.DontProguardMethod;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

public class DialogBaseAty<P extends MvpPresenter<V>, V extends MvpView> extends ImmersionAty<P, V> implements IDialogBaseActivity, IDataStatus {
    public static final String LOG_TAG2 = "DialogBaseActivity";
    /**
     * Tag shared by every status fragment, so hideStatus finds whichever one was shown last.
     */
    public static final String STATUS_TAG_NAME = "STATUS_TAG";

    /**
     * Set to the activity in onCreate and filled lazily by getContext if still null.
     */
    public Context context;
    /**
     * Handler bound to the main looper; everything posted to it is dropped in onDestroy.
     */
    public Handler handler = new SafeDispatchHandler(Looper.getMainLooper());

    /**
     * False once the activity is finishing or, on API 17 and later, destroyed; below API 17 only
     * the finishing flag is checked. Callers skip their fragment transactions when this is false.
     */
    public boolean checkActivityValid() {
        if (isFinishing()) {
            return false;
        }
        return !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed());
    }

    /**
     * Kick-off answers for IDialogBaseActivity: this activity is not finished automatically, while
     * needBackToMainWhenKickedOff answers true.
     */
    @Override
    public boolean needAutoFinishWhenKickedOff() {
        return false;
    }

    @Override
    public boolean needBackToMainWhenKickedOff() {
        return true;
    }

    @Override
    public boolean isBindingYYAccount() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != handler) {
            // Passing null removes every pending callback and message, so nothing posted earlier
            // runs after destruction.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the deep-link back button on resume only when the manager says it should be hidden
        // and an activity is available.
        if (DeepLinkBackManager.Companion.getInstance().isNeedHideBtnViewValue()
                && getActivity() != null) {
            DeepLinkBackManager.Companion.getInstance()
                    .hideDeepLinkBackBtnViewAfterClick(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is assigned only after super.onCreate; before that it stays null unless
        // getContext fills it.
        this.context = getActivity();
        // ARouter injects this activity's annotated fields here, after super.onCreate has run.
        ARouter.getInstance().inject(this);
        DeepLinkBackManager.Companion.getInstance()
                .showDeepLinkBackBtnView("onStart", getActivity());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Shows the deep-link back button again after every configuration change, on top of the
        // call in onCreate.
        DeepLinkBackManager.Companion.getInstance()
                .showDeepLinkBackBtnView("onWindowFocusChanged", getActivity());
    }

    @DontProguardMethod
    public void onMovedToDisplay(int displayId, Configuration config) {
        // Logs the new display id and configuration, then calls SmallProxy.release().
        MLog.debug(LOG_TAG2, "onMovedToDisplay:" + displayId + " config:" + config);
        SmallProxy.release();
    }

    @Override
    public void showLoading() {
        showLoading(0, 0);
    }

    @Override
    public void showLoading(View container) {
        showLoading(container, 0, 0);
    }

    @Override
    public void showLoading(View container, int iconId, int textId) {

    }

    @Override
    public void showLoading(int iconId, int textId) {
        if (!checkActivityValid()) {
            return;
        }
        View layout = findViewById(R.id.status_layout);
        // A container without an id cannot be the target of a fragment replace.
        if (layout != null && layout.getId() != View.NO_ID) {
            // replace removes every fragment currently added to that container, so at most one
            // status fragment sits there. commitAllowingStateLoss lets the commit go through even
            // after state was saved, though the change can then be lost if the activity is
            // restored.
            LoadingFragment loadingFragment = LoadingFragment.newInstance(iconId, textId);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(layout.getId(), loadingFragment, STATUS_TAG_NAME)
                    .commitAllowingStateLoss();
        } else {
            MLog.warn(LOG_TAG2, "jdoe, had not set layout id ");
        }
    }

    @Override
    public void showNoData() {
        showNoData(0, 0);
    }

    @Override
    public void showNoData(View container, int iconId, CharSequence mTip) {
    }

    @Override
    public void showNoData(View container, int icon, CharSequence text, View.OnClickListener listener) {

    }

    @Override
    public void showNoData(int iconId, int textId) {
        if (!checkActivityValid()) {
            return;
        }
        View layout = findViewById(R.id.status_layout);
        if (layout != null && layout.getId() != View.NO_ID) {
            AbsStatusFragment loadingFragment;

            // A non-positive textId picks the default NoDataFragment and ignores iconId, so
            // showNoData() with (0, 0) gets the default. Otherwise the text is resolved here, and
            // textId must name a string resource or getString throws.
            if (textId <= 0) {
                loadingFragment = NoDataFragment.newInstance();
            } else {
                loadingFragment = NoDataFragment.newInstance(iconId, getString(textId));
            }

            // Retry goes to getLoadListener(), which is null in this class.
            loadingFragment.setRetryListener(getLoadListener());
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(layout.getId(), loadingFragment, STATUS_TAG_NAME)
                    .commitAllowingStateLoss();
        } else {
            MLog.warn(LOG_TAG2, "jdoe, had not set layout id ");
        }

    }

    @Override
    public void showNoData(int icon, CharSequence text) {

    }

    @Override
    public void showNoData(View container, int icon, int text) {

    }

    @Override
    public void showNoDataWithBtn(int icon, String text, String btnText, View.OnClickListener clickListener) {

    }

    @Override
    public void showNoMobileLiveData() {
        if (!checkActivityValid()) {
            return;
        }
        View layout = findViewById(R.id.status_layout);
        if (layout != null && layout.getId() != View.NO_ID) {
            AbsStatusFragment loadingFragment = NoMobileLiveFragment.newInstance();
            // No-mobile-live retry uses its own listener, getNoMobileLiveDataListener(), not
            // getLoadListener().
            loadingFragment.setRetryListener(getNoMobileLiveDataListener());
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(layout.getId(), loadingFragment, STATUS_TAG_NAME)
                    .commitAllowingStateLoss();
        } else {
            MLog.warn(LOG_TAG2, "jdoe, had not set layout id ");
        }
    }

    @Override
    public void showNetworkErr() {
        if (!checkActivityValid()) {
            return;
        }
        View layout = findViewById(R.id.status_layout);
        if (layout != null && layout.getId() != View.NO_ID) {
            AbsStatusFragment loadingFragment = NetworkErrorFragment.newInstance();
            loadingFragment.setRetryListener(getLoadListener());
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(layout.getId(), loadingFragment, STATUS_TAG_NAME)
                    .commitAllowingStateLoss();
        } else {
            MLog.warn(LOG_TAG2, "jdoe, had not set layout id ");
        }
    }

    @Override
    public void showFragment(Fragment fragment) {

    }

    @Override
    public void hideStatus() {
        // Removes only the fragment found by tag, leaving the container view in place; nothing
        // happens when no status fragment is present. Unlike the show methods, this path has no
        // activity validity check.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(STATUS_TAG_NAME);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void showPageLoading() {
        if (!checkActivityValid()) {
            return;
        }
        View more = findViewById(R.id.loading_more);
        if (more == null) {
            MLog.warn(LOG_TAG2, "jdoe, showReload more is NULL");
            return;
        }
        // Requires R.id.loading_more to sit directly inside a StatusLayout; any other parent type
        // throws ClassCastException here.
        StatusLayout statusLayout = (StatusLayout) more.getParent();
        statusLayout.showPageLoading();
    }

    @Override
    public void showPageError(int errorRes) {
        if (!checkActivityValid()) {
            return;
        }
        View more = findViewById(R.id.loading_more);
        if (more == null) {
            MLog.warn(LOG_TAG2, "jdoe, showReload more is NULL");
            return;
        }
        StatusLayout statusLayout = (StatusLayout) more.getParent();
        // The error state's click listener comes from getLoadMoreListener(), which is null unless
        // overridden.
        statusLayout.showPageError(errorRes, getLoadMoreListener());
    }

    @Override
    public void showPageError(View container, int iconId) {

    }

    @Override
    public void showReload() {
        showReload(0, 0);
    }

    @Override
    public void showReload(View container, int iconId, int textId) {

    }

    @Override
    public void showReload(int iconId, int textId) {
        if (!checkActivityValid()) {
            return;
        }
        View layout = findViewById(R.id.status_layout);
        if (layout != null && layout.getId() != View.NO_ID) {
            // Icon and text ids pass to ReloadFragment unchanged; showReload() passes 0 for both.
            AbsStatusFragment reloadFragment = ReloadFragment.newInstance(iconId, textId);
            reloadFragment.setRetryListener(getLoadListener());
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(layout.getId(), reloadFragment, STATUS_TAG_NAME)
                    .commitAllowingStateLoss();
        } else {
            MLog.warn(LOG_TAG2, "jdoe, had not set layout id ");
        }
    }

    /**
     * Null by default, so status fragments get a null retry listener unless a subclass overrides
     * this.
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

    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * Returns the cached context, filling it from getActivity() whenever it is found null, for
     * example on a call before onCreate has assigned it.
     */
    public Context getContext() {
        if (context == null) {
            this.context = getActivity();
            MLog.info(LOG_TAG2, "getContext is null, get from activity: %s", context);
        }
        return context;
    }
}
