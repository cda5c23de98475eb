/*
 * Base activity for dialog-style screens that adds an Android 8.0 orientation workaround, router
 * injection, deep-link back handling and page-status displays. In onCreate it may reset the
 * framework's cached orientation by reflection before super runs, then stores itself as the
 * context and asks the router core to inject it. Start, resume and configuration callbacks report
 * to the deep-link back manager, and a pending back is handled on resume. Status methods such as
 * showLoading or showNoData first check the activity is alive, then replace the content of the
 * status_layout view with a status fragment under one shared tag, so hideStatus can find and
 * remove it. Page loading and page errors are instead drawn on the StatusLayout that is the parent
 * of the loading_more view.
 */
package com.yy.mobile.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.yy.immersion.ImmersionActivity;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.router.CoreFactory;
import com.yy.mobile.router.IRouterCore;
import com.yy.mobile.small.SmallProxy;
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

import java.lang.reflect.Field;

public abstract class DialogBaseActivity<P extends MvpPresenter<V>, V extends MvpView> extends ImmersionActivity<P, V> implements IDialogBaseActivity, IDataStatus {
    /**
     * Tag given to every status fragment; hideStatus looks the current one up by this tag.
     */
    public static final String STATUS_TAG = "STATUS_TAG";
    public static final String TAG = "DialogBaseActivity";
    /**
     * Main-looper handler shared through getHandler; all its pending callbacks and messages are
     * cleared in onDestroy so posted work does not run after the activity is destroyed.
     */
    public Handler mHandler = new SafeDispatchHandler(Looper.getMainLooper());
    /**
     * Acts only on API 26 when the subclass reports a translucent or floating window, since
     * Android 8.0 rejects a fixed orientation for such activities. It sets screenOrientation on
     * Activity's private mActivityInfo to unspecified and returns true; any reflection failure is
     * logged and false is returned, as it is when the condition does not hold.
     */
    private boolean fixAndroid8Orientation() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            try {
                Field field = Activity.class.getDeclaredField("mActivityInfo");
                field.setAccessible(true);
                ActivityInfo o = (ActivityInfo) field.get(this);
                o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                // Only the field's accessibility flag is restored; the orientation change stays in
                // the ActivityInfo object.
                field.setAccessible(false);
                return true;
            } catch (Exception e) {
                MLog.error(TAG, "fixAndroid8Orientation", e);
            }
        }
        return false;
    }

    /**
     * Hook that turns on the API 26 orientation handling; the default false leaves both
     * fixAndroid8Orientation and setRequestedOrientation unchanged, so subclasses with a
     * translucent or floating theme override it to return true.
     */
    public boolean isTranslucentOrFloating() {
        return false;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Under the same condition the request is dropped, not passed to the framework, so the
        // orientation reset in onCreate stays unspecified.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Set to this in onCreate, so getContext returns null if called before onCreate runs.
     */
    public Context mContext;

    /**
     * Default kicked-off policy: do not finish automatically; needBackToMainWhenKickedOff asks to
     * return to the main screen instead. Subclasses may override either.
     */
    @Override
    public boolean needAutoFinishWhenKickedOff() {
        return false;
    }

    @DontProguardMethod
    @TargetApi(Build.VERSION_CODES.P)
    @Override
    public void onMovedToDisplay(int displayId, Configuration config) {
        MLog.info("DialogBaseActivity", "onMovedToDisplay:" + displayId + " config:" + config);
        // The display change is passed on to SmallProxy after logging the new display id and
        // configuration.
        SmallProxy.onDisplayChanged();
    }

    @Override
    public boolean needBackToMainWhenKickedOff() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate because on Android 8.0 the translucent-orientation check
        // happens inside Activity.onCreate; the boolean result is not used here.
        fixAndroid8Orientation();
        super.onCreate(savedInstanceState);
        mContext = this;
        // The router core may be absent from the factory, in which case injection is skipped.
        IRouterCore routerCore = CoreFactory.INSTANCE.getCore(IRouterCore.class);
        if (null != routerCore) {
            routerCore.inject2(this);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A back request recorded by the deep-link manager is handed to this activity once it is
        // in the foreground.
        if (DeepLinkBackManager.Companion.getInstance().hasPendingBack()) {
            DeepLinkBackManager.Companion.getInstance().handleBack(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Reports the configuration change to the deep-link back manager under the event name
        // "onWindowFocusChanged".
        DeepLinkBackManager.Companion.getInstance().onActivityEvent("onWindowFocusChanged", this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void onStart() {
        super.onStart();
        DeepLinkBackManager.Companion.getInstance().onActivityEvent("onStart", this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler field is public and may have been replaced with null; passing null to
        // removeCallbacksAndMessages removes every pending item.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public boolean isBindingYYAccount() {
        return false;
    }

    /**
     * Returns false while finishing; on API 17 and later it also returns false after destruction,
     * while older versions cannot query isDestroyed and rely on isFinishing alone. Status methods
     * call it to avoid fragment transactions on a dead activity.
     */
    public boolean checkActivityValid() {
        if (isFinishing()) {
            return false;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !isDestroyed();
        }
        return true;
    }

    @Override
    public void showNoData() {
        showNoData(0, 0);
    }

    @Override
    public void showNoData(@DrawableRes int icon, @StringRes int text) {
        if (!checkActivityValid()) {
            return;
        }
        View statusLayout = findViewById(R.id.status_layout);
        // Screens whose layout has no status_layout view get only a warning, and no fragment is
        // shown.
        if (statusLayout == null || statusLayout.getId() == View.NO_ID) {
            MLog.warn(TAG, "devuser, had not set layout id ");
            return;
        }
        // A text id of zero or less selects the default fragment and ignores the icon:
        // showNoData() passes 0, 0 and gets NoDataFragment.newInstance(), while a positive string
        // id is resolved with getString and sent with the icon.
        AbsStatusFragment fragment = text <= 0 ? NoDataFragment.newInstance() : NoDataFragment.newInstance(icon, getString(text));
        fragment.setRetryListener(getLoadListener());
        // Replacing in the container swaps out any earlier status fragment;
        // commitAllowingStateLoss avoids an exception after onSaveInstanceState, at the cost that
        // the change may be lost if state is restored.
        getSupportFragmentManager().beginTransaction().replace(statusLayout.getId(),fragment,STATUS_TAG).commitAllowingStateLoss();
    }

    @Override
    public void showNoData(@DrawableRes int iconResId, CharSequence noDataText) {

    }

    @Override
    public void showNoData(View statusView, @DrawableRes int iconResId, @StringRes int noDataTextId) {

    }

    @Override
    public void showNoData(View statusView, @DrawableRes int iconResId, CharSequence noDataText) {

    }

    @Override
    public void showNoData(View statusView, @DrawableRes int iconResId, CharSequence noDataText, View.OnClickListener refreshListener) {

    }

    @Override
    public void showNoDataWithBtn(int iconRes, String noDataText, String noDataBtnText, View.OnClickListener refreshListener) {

    }

    @Override
    public void showReload() {
        showReload(0, 0);
    }

    @Override
    public void showReload(@DrawableRes int icon, @StringRes int text) {
        if (!checkActivityValid()) {
            return;
        }
        View statusLayout = findViewById(R.id.status_layout);
        if (statusLayout == null || statusLayout.getId() == View.NO_ID) {
            MLog.warn(TAG, "devuser, had not set layout id ");
            return;
        }
        // Unlike showNoData, the raw ids are forwarded unchanged, including the zeros from
        // showReload().
        AbsStatusFragment fragment = ReloadFragment.newInstance(icon, text);
        fragment.setRetryListener(getLoadListener());
        getSupportFragmentManager().beginTransaction().replace(statusLayout.getId(),fragment,STATUS_TAG).commitAllowingStateLoss();
    }

    @Override
    public void showReload(View statusView, @DrawableRes int icon, @StringRes int text) {

    }

    @Override
    public void hideStatus() {
        // Does nothing when no fragment carries the status tag; unlike the show methods it does
        // not check checkActivityValid first.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(STATUS_TAG);
        if (fragment == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    @Override
    public void showLoading() {
        showLoading(0, 0);
    }

    @Override
    public void showLoading(View statusView) {
        showLoading(statusView, 0, 0);
    }

    @Override
    public void showLoading(@DrawableRes int icon, @StringRes int text) {
        if (!checkActivityValid()) {
            return;
        }
        View statusLayout = findViewById(R.id.status_layout);
        if (statusLayout == null || statusLayout.getId() == View.NO_ID) {
            MLog.warn(TAG, "devuser, had not set layout id ");
            return;
        }
        // The loading fragment gets no retry listener, unlike the other status fragments.
        LoadingFragment fragment = LoadingFragment.newInstance(icon, text);
        getSupportFragmentManager().beginTransaction().replace(statusLayout.getId(),fragment,STATUS_TAG).commitAllowingStateLoss();
    }

    @Override
    public void showLoading(View statusView, @DrawableRes int icon, @StringRes int text) {

    }

    @Override
    public void showNetworkErr() {
        if (!checkActivityValid()) {
            return;
        }
        View statusLayout = findViewById(R.id.status_layout);
        if (statusLayout == null || statusLayout.getId() == View.NO_ID) {
            MLog.warn(TAG, "devuser, had not set layout id ");
            return;
        }
        AbsStatusFragment fragment = NetworkErrorFragment.newInstance();
        fragment.setRetryListener(getLoadListener());
        getSupportFragmentManager().beginTransaction().replace(statusLayout.getId(),fragment,STATUS_TAG).commitAllowingStateLoss();
    }

    @Override
    public void showPageError(int errorStringId) {
        if (!checkActivityValid()) {
            return;
        }
        // The loading_more view's parent is cast to StatusLayout, so a parent of any other type
        // throws ClassCastException; the retry action comes from getLoadMoreListener.
        View loadingMoreView = findViewById(R.id.loading_more);
        if (loadingMoreView == null) {
            MLog.warn(TAG, "devuser, showReload more is NULL");
            return;
        }
        StatusLayout statusLayout = (StatusLayout) loadingMoreView.getParent();
        statusLayout.showLoadMoreError(errorStringId, getLoadMoreListener());
    }

    @Override
    public void showPageError(View waittingView, int errorStringId) {

    }

    @Override
    public void showPageLoading() {
        if (!checkActivityValid()) {
            return;
        }
        View loadingMoreView = findViewById(R.id.loading_more);
        if (loadingMoreView == null) {
            MLog.warn(TAG, "devuser, showReload more is NULL");
            return;
        }
        StatusLayout statusLayout = (StatusLayout) loadingMoreView.getParent();
        // Same lookup and cast as showPageError, but switches the StatusLayout into its
        // loading-more state.
        statusLayout.showLoadingMore();
    }

    @Override
    public void showFragment(Fragment fragment) {

    }

    @Override
    public void showNoMobileLiveData() {
        if (!checkActivityValid()) {
            return;
        }
        View statusLayout = findViewById(R.id.status_layout);
        if (statusLayout == null || statusLayout.getId() == View.NO_ID) {
            MLog.warn(TAG, "devuser, had not set layout id ");
            return;
        }
        AbsStatusFragment fragment = NoMobileLiveFragment.newInstance();
        // Uses its own listener hook instead of getLoadListener, so retry here can act differently
        // from the other status fragments.
        fragment.setRetryListener(getNoMobileLiveDataListener());
        getSupportFragmentManager().beginTransaction().replace(statusLayout.getId(),fragment,STATUS_TAG).commitAllowingStateLoss();
    }

    @Override
    public View.OnClickListener getNoMobileLiveDataListener() {
        // The three listener hooks return null by default; subclasses override them to supply the
        // click listeners given to the status fragments and the load-more error view.
        return null;
    }

    @Override
    public View.OnClickListener getLoadMoreListener() {
        return null;
    }

    @Override
    public View.OnClickListener getLoadListener() {
        return null;
    }
}
