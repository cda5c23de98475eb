/*
 * Base activity for live-watching screens. It adds back-key routing, toast helpers, a main-thread
 * handler, resume tracking and responses to two bus events. onCreate binds the generated event
 * binder and runs ARouter injection. onDestroy unbinds it, clears and nulls the handler, and tears
 * down the last toast. A login-success event reports a statistic by login type, but only while the
 * activity is resumed. A free-data guide event reports one key at once, shows a dialog two seconds
 * later, and reports another key if the user confirms.
 */
package com.duowan.mobile.basemedia.watchlive.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore;
import com.duowan.mobile.basemedia.watchlive.login.LoginDelegate;
import com.duowan.mobile.basemedia.wspx.FreeDataMgr;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.login.ILoginPromptCore;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.DialogManager;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IFreeDataServiceCallback_onShowFreeDataGuide_EventArgs;
import com.yy.mobile.ui.BackHandlerHelper;
import com.yy.mobile.ui.DialogBaseActivity;
import com.yy.mobile.ui.IDialogBaseActivity;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.wspx.NewFreeDataServiceMgr;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class BasePluginEntLiveActivity<P extends MvpPresenter<V>, V extends MvpView>
        extends DialogBaseActivity<P, V> implements IDialogBaseActivity {
    public static final String TAG = "BasePluginEntLiveActivity";
    /**
     * Static, so it is shared by every instance and subclass; whichever activity last ran onResume
     * or onPause decides its value.
     */
    public static boolean foregroundActive;
    public static boolean getForegroundActive() {
        return foregroundActive;
    }
    /**
     * Nulled in onDestroy, so getHandler returns null after the activity is destroyed.
     */
    public SafeDispatchHandler mHandler = new SafeDispatchHandler(Looper.getMainLooper());
    /**
     * Holds only the most recent toast, so onPause can cancel it and onDestroy can release its
     * view.
     */
    public Toast toast;
    public boolean resumed = false;
    public static final String STATUS_TAG = "STATUS_TAG";
    public EventBinder mSniperEventBinder;
    /**
     * 是否允许直接返回上一页，无需调用{@link BackHandlerHelper#handleBackPress}
     */
    public boolean allowsDirectBack() {
        return false;
    }


    /**
     * 拦截返回事件，不继续执行back事件处理
     */
    public boolean interceptsBackPress() {
        return false;
    }

    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) ImeUtil.hideIME(this, getCurrentFocus());
    }

    // 免流FM弹窗
    public void showFreeDataGuide(IFreeDataServiceCallback_onShowFreeDataGuide_EventArgs args) {
        // The argument values are read into locals here so the delayed callback and dialog
        // listener can capture them.
        int guideType = args.getGuideType();
        boolean cancelable = args.getCancelable();

        CharSequence tipTitle = args.getTitle();
        CharSequence tipContent = args.getMessage();
        CharSequence positiveName = args.getButtonText();

        // The dialog appears after a 2000 ms delay on the main thread; bindUntilEvent(DESTROY)
        // drops the pending timer if the activity is destroyed first, so no dialog is shown on a
        // dead activity.
        Flowable.timer(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        DialogManager dialogManager = new DialogManager(getContext());
                        dialogManager.showDialog(new OkCancelDialog(tipTitle, tipContent, positiveName, false, new OkCancelDialogListener() {
                            @Override
                            public void onOk() {
                                FreeDataMgr.INSTANCE.toFreeDataView(BasePluginEntLiveActivity.this);

                                // Example: guideType 0 with cancelable true gives "0006",
                                // guideType 0 with cancelable false gives "0002", and any other
                                // guideType gives "0004" whatever cancelable is.
                                String key = guideType == 0 ? (cancelable ? "0006" : "0002") : "0004";
                                CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportStringValue(LoginUtil.getCurrentUid(), "53501", key);
                            }

                            @Override
                            public void onCancel() {

                            }
                        }));
                    }
                }, RxUtils.errorConsumer(TAG));

        // Reported when the event arrives, before the delayed dialog, so it is sent even when
        // destruction cancels the dialog; the keys mirror the confirm keys (0005/0001/0003).
        String key = guideType == 0 ? (cancelable ? "0005" : "0001") : "0003";
        CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportStringValue(LoginUtil.getCurrentUid(), "53501", key);

    }

    public void setFreeDataEnabled(boolean enabled) {
        NewFreeDataServiceMgr.INSTANCE.checkFreeDataGuidePolicy(enabled);
    }

    @Override
    public boolean checkActivityValid() {
        if (isFinishing()) {
            return false;
        }
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices are checked for
        // finishing alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return true;
        }
        if (isDestroyed()) {
            return false;
        }
        return true;
    }

    public boolean checkNetToast() {
        if (!isNetworkAvailable()) {
            // Returns false after the long toast so callers can abort work that needs the network.
            toast(R.string.str_network_not_capable, Toast.LENGTH_LONG);
            return false;
        }
        return true;
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    /**
     * 网络是否可用
     *
     * @return ture 为可用
     */
    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkStrictlyAvailable(this);
    }

    public boolean isResume() {
        return resumed;
    }

    @Override
    public void onBackPressed() {
        // The order matters. A direct back skips the helper. Otherwise the helper gets the first
        // chance, and interceptsBackPress is asked only if the helper declined. The default back
        // runs only when both decline.
        if (allowsDirectBack()) {
            super.onBackPressed();
            return;
        }
        if (BackHandlerHelper.handleBackPress(this) || interceptsBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after the superclass is created, so bus events can reach the handlers
        // from here on.
        onEventBind();
        ARouter.getInstance().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onEventUnBind();
        // Passing null removes every pending callback and message, so nothing posted earlier runs
        // against the destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        if (toast != null) {
            if (toast.getBaseToast() != null) {
                try {
                    // The toast is cancelled and its view detached. A failure is only logged, and
                    // the field is cleared in every case.
                    toast.getBaseToast().cancel();
                    toast.getBaseToast().setView(null);
                } catch (Exception e) {
                    MLog.errorWithThrowableTag(TAG, "setView error", e);
                }
            }
            toast = null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The helper sees key events first; returning true consumes the event before the default
        // handling.
        if (BackHandlerHelper.handleKeyDown(this, keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs args) {
        // Only a resumed activity reports, so bound instances in the background stay silent.
        // Example: a QQ login reports event 7, an account login with type None reports 5, WECHAT
        // reports 8 and SINA reports 9. MI and any other type report nothing.
        if (isResume()) {
            ThirdType thirdType = LoginUtil.getThirdType();
            if (FP.equalsNullSafe(thirdType, ThirdType.None)) {
                CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportEvent(
                        LoginUtil.getCurrentUid(), 5, LoginDelegate.INSTANCE.getLoginIp(), LoginDelegate.INSTANCE.getLoginPort());
            } else if (FP.equalsNullSafe(thirdType, ThirdType.QQ)) {
                CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportEvent(
                        LoginUtil.getCurrentUid(), 7, LoginDelegate.INSTANCE.getLoginIp(), LoginDelegate.INSTANCE.getLoginPort());
            } else if (FP.equalsNullSafe(thirdType, ThirdType.SINA)) {
                CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportEvent(
                        LoginUtil.getCurrentUid(), 9, LoginDelegate.INSTANCE.getLoginIp(), LoginDelegate.INSTANCE.getLoginPort());
            } else if (FP.equalsNullSafe(thirdType, ThirdType.WECHAT)) {
                CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportEvent(
                        LoginUtil.getCurrentUid(), 8, LoginDelegate.INSTANCE.getLoginIp(), LoginDelegate.INSTANCE.getLoginPort());
            } else if (FP.equalsNullSafe(thirdType, ThirdType.MI)) {
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both flags are cleared after super.onPause, and any toast from this activity is
        // cancelled when leaving the foreground.
        resumed = false;
        foregroundActive = false;
        if (toast != null) {
            toast.cancel();
        }
        ImeUtil.hideIME(this, null);
    }

    @Override
    public void onResume() {
        // The flags are set before super.onResume, so code running inside the superclass resume
        // already sees the activity as resumed.
        resumed = true;
        foregroundActive = true;
        super.onResume();
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    public void showLoginDialog() {
        ILoginPromptCore loginPromptAPIApi = CoreFactory.getCore(ILoginPromptCore.class);
        // A missing login prompt core is logged instead of causing a crash.
        if (loginPromptAPIApi != null) {
            loginPromptAPIApi.showLoginPrompt(this);
        } else {
            MLog.error(TAG, "showLoginDialog: null api");
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused, and its own flag keeps repeated binds from
        // duplicating subscriptions.
        if (mSniperEventBinder == null) {
            mSniperEventBinder = new BasePluginEntLiveActivity$$EventBinder();
        }
        mSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // The null check lets unbinding run safely even if binding never happened.
        if (mSniperEventBinder != null) {
            mSniperEventBinder.unBindEvent();
        }
    }

    public void toast(int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public void toast(int resId, int duration) {
        // Toasts are skipped without notice once the activity is finishing or destroyed.
        if (!checkActivityValid()) {
            return;
        }
        // Uses the application context, and the field is replaced without cancelling the previous
        // toast.
        toast = Toast.makeText(BasicConfig.getInstance().getAppContext(), resId, duration);
        toast.show();
    }

    public void toast(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public void toast(String text, int duration) {
        // Same guard and field replacement as the resource-id variant, for literal text.
        if (!checkActivityValid()) {
            return;
        }
        toast = Toast.makeText(BasicConfig.getInstance().getAppContext(), text, duration);
        toast.show();
    }

}
