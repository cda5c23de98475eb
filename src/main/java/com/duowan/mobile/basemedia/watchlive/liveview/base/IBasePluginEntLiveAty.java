/*
 * Base layer for live-view activities that tracks resume and foreground state, owns a main-looper
 * handler and a disposable set, and receives bus events through IBasePluginEntLiveAtyEventBinder.
 * onCreate binds the events and onDestroy unbinds them, disposes pending Rx work and clears the
 * handler, so work started in between stops with the activity. When a login succeeds while the
 * activity is resumed, a statistic is reported for the third-party login type. A free-data guide
 * event reports a display statistic at once and shows an ok/cancel dialog two seconds later on the
 * main thread. Toast helpers keep the last toast so that onPause can cancel it.
 */
package com.duowan.mobile.basemedia.watchlive.liveview.base;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore;
import com.duowan.mobile.basemedia.watchlive.login.LoginDelegate;
import com.duowan.mobile.basemedia.wspx.FreeDataMgr;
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
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class IBasePluginEntLiveAty<P extends MvpPresenter<V>, V extends MvpView>
        extends DialogBaseAty<P, V> implements IDialogBaseActivity {

    public static final String TAG = "BasePluginEntLiveActivity";
    public static final String STATUS_TAG = "STATUS_TAG";

    /**
     * getHandler returns this handler, and onDestroy removes everything still queued on it, so
     * posted work never runs after destroy.
     */
    public SafeDispatchHandler dispatchHandler = new SafeDispatchHandler(Looper.getMainLooper());

    /**
     * True only between onResume and onPause; onLoginSucceed ignores events while it is false.
     */
    public boolean resumed;

    /**
     * Static, so every instance of this class and its subclasses shares it; it reflects whichever
     * instance last ran onResume or onPause.
     */
    public static boolean foreground = false;

    /**
     * Holds the delayed free-data dialog subscription; disposing it in onDestroy cancels a timer
     * that has not fired yet.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Created on the first onEventBind and reused for later bind/unbind cycles.
     */
    public EventBinder eventBinder;
    /**
     * Replaced by each toast helper call, so onPause cancels only the most recent toast.
     */
    public Toast currentToast;
    public static boolean isForeground() {
        return foreground;
    }

    @Override
    public boolean checkActivityValid() {
        if (isFinishing()) {
            return false;
        }
        // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) {
                return false;
            }
        }
        return true;
    }


    public boolean checkNetToast() {
        boolean isNetAvail = isNetworkAvailable();
        if (!isNetAvail) {
            // A long toast, where the one-argument toast overloads show a short one.
            toast(R.string.str_network_not_capable, Toast.LENGTH_LONG);
        }
        return isNetAvail;
    }

    @Override
    public Handler getHandler() {
        return dispatchHandler;
    }

    public void hideKeyboard() {
        // hideIME is given the focused view, so nothing is done when no view has focus.
        if (getActivity().getCurrentFocus() != null) {
            ImeUtil.hideIME(getActivity(), getActivity().getCurrentFocus());
        }
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkStrictlyAvailable(getActivity());
    }

    public boolean isResume() {
        return resumed;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onEventBind();
        // 添加获取extra
        ARouter.getInstance().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding happens after super.onDestroy, then pending timers and handler messages are
        // dropped so no callback touches the destroyed activity.
        onEventUnBind();
        disposables.dispose();
        dispatchHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BackHandlerHelper gets the key first; super.onKeyDown runs only when the helper returns
        // false.
        return BackHandlerHelper.handleKeyDown(getActivity(), keyCode, event)
                || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs event) {
        // Paused instances drop the event, so only a resumed instance reports the login statistic.
        if (!isResume()) {
            return;
        }
        ThirdType lastLoginThirdType = LoginUtil.getThirdType();
        // Each login type passes its own event code together with the uid and login IP and port; a
        // null type matches no branch and nothing is reported.
        if (FP.equalsNullSafe(lastLoginThirdType, ThirdType.None)) {
            CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportEvent(LoginUtil.getCurrentUid(), 5,
                    LoginDelegate.INSTANCE.getLoginIp(), LoginDelegate.INSTANCE.getLoginPort());
        } else if (FP.equalsNullSafe(lastLoginThirdType, ThirdType.QQ)) {
            CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportEvent(LoginUtil.getCurrentUid(), 7,
                    LoginDelegate.INSTANCE.getLoginIp(), LoginDelegate.INSTANCE.getLoginPort());
        } else if (FP.equalsNullSafe(lastLoginThirdType, ThirdType.SINA)) {
            CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportEvent(LoginUtil.getCurrentUid(), 9,
                    LoginDelegate.INSTANCE.getLoginIp(), LoginDelegate.INSTANCE.getLoginPort());
        } else if (FP.equalsNullSafe(lastLoginThirdType, ThirdType.WECHAT)) {
            CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportEvent(LoginUtil.getCurrentUid(), 8,
                    LoginDelegate.INSTANCE.getLoginIp(), LoginDelegate.INSTANCE.getLoginPort());
        } else if (FP.equalsNullSafe(lastLoginThirdType, ThirdType.MI)) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unlike onResume, the flags are cleared after super.onPause has run.
        resumed = false;
        foreground = false;
        if (currentToast != null) {
            currentToast.cancel();
        }
        ImeUtil.hideIME(getActivity(), null);
    }

    @Override
    public void onResume() {
        // The flags are set before super.onResume, so code running inside the superclass resume
        // already sees isResume() as true.
        resumed = true;
        foreground = true;
        super.onResume();
    }

    public void onShowFreeDataGuide(final IFreeDataServiceCallback_onShowFreeDataGuide_EventArgs event) {
        // Event fields are copied into finals so that the delayed callback and the dialog listener
        // can capture them.
        final int guideType = event.getGuideType();
        final boolean cancelable = event.getCancelable();
        final CharSequence title = event.getTitle();
        final CharSequence message = event.getMessage();
        final CharSequence buttonText = event.getButtonText();
        // 延迟2秒后在主线程弹出免流引导对话框
        Disposable disposable = Flowable.timer(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        new DialogManager(getActivity()).showDialog(new OkCancelDialog(title, message, buttonText, false,
                                new OkCancelDialogListener() {
                                    @Override
                                    public void onOk() {
                                        FreeDataMgr.INSTANCE.toFreeDataView(getActivity());
                                        String action = "";
                                        // The Ok action follows guideType and cancelable: type 0
                                        // and cancelable gives "0006", type 0 and not cancelable
                                        // gives "0002", and any other type gives "0004".
                                        if (guideType == 0) {
                                            action = cancelable ? "0006" : "0002";
                                        } else {
                                            action = "0004";
                                        }
                                        CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportStringValue(LoginUtil.getCurrentUid(), "53501", action);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }));
                    }
                }, RxUtils.errorConsumer(TAG));
        // The display statistic is reported right away, before the two-second delay, so it is sent
        // even if the activity is destroyed before the dialog appears; type 0 and cancelable gives
        // "0005".
        String action = "";
        if (guideType == 0) {
            action = cancelable ? "0005" : "0001";
        } else {
            action = "0003";
        }
        CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportStringValue(LoginUtil.getCurrentUid(), "53501", action);
        // Added after subscribing, so onDestroy's dispose cancels a dialog that is still waiting.
        disposables.add(disposable);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    public void showLoginDialog() {
        ILoginPromptCore loginPromptApi = CoreFactory.getCore(ILoginPromptCore.class);
        // A missing login prompt core is logged instead of dereferenced.
        if (loginPromptApi != null) {
            loginPromptApi.showLoginPrompt(getActivity());
        } else {
            MLog.error(TAG, "showLoginDialog: null api");
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new IBasePluginEntLiveAtyEventBinder();
        }
        // The binder ignores this call while it is already bound, so repeated binds create no
        // duplicate subscriptions.
        eventBinder.bindEvent(this);
    }

    public boolean onHandleBackPressed(){return false;}

    public boolean overrideBackPressed() {
        return  false;
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Guards against unbinding when onEventBind never ran.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    public void setContentView(int resID) {
        getActivity().setContentView(resID);
    }

    public void toast(int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public void toast(int resId, int duration) {
        // Shows nothing once the activity is finishing or destroyed; the toast uses the
        // application context and replaces currentToast.
        if (checkActivityValid()) {
            currentToast = Toast.makeText(BasicConfig.getInstance().getAppContext(), resId, duration);
            currentToast.show();
        }
    }

    public void toast(String resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public void toast(String resId, int duration) {
        if (checkActivityValid()) {
            currentToast = Toast.makeText(BasicConfig.getInstance().getAppContext(), resId, duration);
            currentToast.show();
        }
    }

    /**
     * Forwards the cellular-network flag to NewFreeDataServiceMgr and returns its decision.
     */
    public boolean checkFreeDataGuidePolicy(boolean isCellularNetwork) {
        return NewFreeDataServiceMgr.INSTANCE.checkFreeDataGuidePolicy(isCellularNetwork);
    }
}
