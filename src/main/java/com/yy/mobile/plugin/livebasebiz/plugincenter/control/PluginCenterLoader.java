/*
 * Opens, feeds and closes plugin-center plugins for one activity, and keeps the record of the
 * single active plugin in the IPluginCenterCore in step with those actions. A user request (the
 * task-id event) goes through loadPluginWithBundleOptions, and a server response goes through
 * onPluginOpenResponse. Both register the plugin as active through updateCurrentPluginState, which
 * can also arm a 60-second timeout. activatePlugin then asks CustomPluginManager to activate it,
 * and on success startAction sends a start intent or follows a router path. The loading flag, the
 * spinner and three disposables are shared across these steps. The constructor binds the bus
 * events, and release undoes that and closes the active plugin.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_closePluginByAndroidId_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_closePluginByPluginId_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_hidePluginCenter_EventArgs;
import com.duowan.mobile.livebasebiz.plugincenter.LoadPluginListener;
import com.duowan.mobile.livebasebiz.plugincenter.LoadPluginListener.Result;
import com.duowan.mobile.livebasebiz.plugincenter.actiondispatcher.PluginCenterActionDispatcher;
import com.duowan.mobile.livebasebiz.plugincenter.data.SinglePluginInfo;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.plugincenter.control.IPluginCenterCore;
import com.yy.mobile.livebizwrapper.plugincenter.data.PluginInfo;
import com.yy.mobile.plugin.livebasebiz.plugincenter.data.PluginCenterProtocol;
import com.yy.mobile.plugin.livebasebiz.plugincenter.event.PluginCenterMutexEventArgv;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_loadPluginByTaskId_EventArgs;
import com.yy.mobile.plugin.manager.CustomPluginManager;
import com.yy.mobile.small.SmallProxy;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PluginCenterLoader extends EmptyEventCompat {

    public static final String LOG_TAG = "PluginCenterLoader";

    /**
     * Held weakly so the loader does not keep the activity reachable; release clears it.
     */
    public WeakReference<FragmentActivity> activityRef;


    /**
     * The spinner is shown by activatePlugin when showLoading is set and closed 500 ms after
     * scheduleDismissLoading runs. release dismisses it and sets it to null.
     */
    public KProgressHUD progressHud;

    /**
     * Makes the validate-then-set sequence in activatePlugin atomic, so two calls cannot both see
     * isLoadingPlugin as false.
     */
    public Lock lock = new ReentrantLock();
    /**
     * Stays true from the start of an activation until its stream finishes or the timeout fires;
     * while it is true, activatePlugin rejects new requests.
     */
    public boolean isLoadingPlugin = false;

    /**
     * 关闭的dispose, 做loading的周期控制
     */
    public Disposable closingDisposable = null;

    /**
     * loading 的定时器，做超时控制
     */
    public Disposable timeoutDisposable = null;

    /**
     * The subscription for the activation that is running. It is disposed before a new activation
     * starts and whenever closePlugin runs.
     */
    public Disposable activePluginDisposable = null;

    /**
     * 内部维护的 pluginListener， loading 的超时和异常的控制
     */
    public LoadPluginListener pluginListener = new LoadPluginListener() {
        // Attached to a plugin by updateCurrentPluginState. A null result counts as
        // UNKNOWN_FAILED. Either "already started" result posts a mutex event carrying the active
        // plugin and the requested one, TIME_OUT shows a retry toast, and any other result is only
        // logged.
        @Override
        public void onLoadResult(SinglePluginInfo plugin, Result result) {
            MLog.infoTagged(LOG_TAG, "load plugin finish, result : %s, plugin: %s", result, plugin);
            result = result == null ? Result.UNKNOWN_FAILED : result;
            SinglePluginInfo currentActivatedPlugin = PluginCenterController.INSTANCE.getCurrentActivatedPlugin();

            if (result == Result.HAD_STARTED || result == Result.OTHER_PLUGIN_HAD_START) {
                RxBus.getDefault().post(new PluginCenterMutexEventArgv(currentActivatedPlugin, plugin));
            } else if (result == Result.TIME_OUT) {
                SingleToastUtil.showToast("加载超时，请重试！");
            }

        }
    };


    /**
     * Events are bound before the method returns, so handlers may fire right after construction;
     * release must be called to unbind them.
     */
    public PluginCenterLoader(FragmentActivity activity) {
        MLog.info(LOG_TAG, "PluginCenterLoader created");
        this.activityRef = new WeakReference<>(activity);
        onEventBind();
        // The spinner is built on the activity passed in, not on the weak reference.
        progressHud = KProgressHUD.create(activity)
                // 没有文字，可以不设置setLabel;
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setAnimationSpeed(2);
    }

    /**
     * These static pass-throughs let the anonymous Rx callbacks below reach this loader's private
     * members.
     */
    public static void startPluginAction(PluginCenterLoader loader, SinglePluginInfo plugin, boolean isRouter) {
        loader.startAction(plugin, isRouter);
    }

    public static boolean isLoaderActivityValid(PluginCenterLoader loader) {
        return loader.isActivityValid();
    }

    public static KProgressHUD getProgressHud(PluginCenterLoader loader) {
        return loader.progressHud;
    }

    /**
     * Returns the value it stored.
     */
    public static boolean setLoadingPlugin(PluginCenterLoader loader, boolean loading) {
        loader.isLoadingPlugin = loading;
        return loading;
    }

    public static void dismissLoading(PluginCenterLoader loader) {
        loader.scheduleDismissLoading();
    }

    /**
     * Closes whatever the core reports as active; with nothing active, closePlugin only clears the
     * core. It then unbinds events and cancels both timers. The activity reference is cleared last
     * so that closePlugin can still dispatch the close intent with it.
     */
    public void release() {
        MLog.info(LOG_TAG, "PluginCenterLoader release");
        SinglePluginInfo currentActivatedPlugin = CoreFactory.getCore(IPluginCenterCore.class).getCurrentActivatedPlugin();
        closePlugin(currentActivatedPlugin);
        onEventUnBind();
        if (progressHud != null) {
            progressHud.dismiss();
            progressHud = null;
        }
        disposeQuietly(timeoutDisposable);
        disposeQuietly(closingDisposable);
        activityRef.clear();
    }

    /**
     * An activity counts as valid when it is still referenced and not finishing, and, on API 17
     * and above where isDestroyed exists, not destroyed.
     */
    private boolean isActivityValid() {
        Activity activity = activityRef != null ? activityRef.get() : null;
        return activity != null && !activity.isFinishing() &&
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed());

    }

    /**
     * A pending dismissal is cancelled first so only the latest request fires. The spinner then
     * closes 500 ms later on the main thread, and only if the activity is still valid.
     */
    private void scheduleDismissLoading() {
        MLog.info(LOG_TAG, "loadPlugin Finish ");
        if (closingDisposable != null && !closingDisposable.isDisposed()) {
            closingDisposable.dispose();
        }
        closingDisposable = Flowable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        MLog.info(LOG_TAG, "loadPluginFinish closing ");
                        if (isLoaderActivityValid(PluginCenterLoader.this)) {
                            getProgressHud(PluginCenterLoader.this).dismiss();
                        }
                    }
                }, RxUtils.errorConsumer(LOG_TAG, "closingDisposable error"));
    }

    /**
     * Returns quietly for a null plugin or an invalid activity. Reporting SUCCEED first notifies
     * the listeners and cancels the timeout while the plugin stays active. If the router is empty
     * or isRouter is false, the plugin's fields go out in a PLUGINCNETER_PLUGIN_START intent;
     * otherwise ARouter navigates to the router path.
     */
    private void startAction(SinglePluginInfo plugin, boolean isRouter) {
        if(plugin == null || !isActivityValid()) {
            return;
        }
        // 插件加载成功，更新状态，避免进行超时控制
        updatePluginState(plugin, Result.SUCCEED);

        if (TextUtils.isEmpty(plugin.getRouter()) || !isRouter) {
            MLog.infoTagged(LOG_TAG, "startAction %s action: %s", plugin, "PLUGINCNETER_PLUGIN_START");
            Intent intent = new Intent("PLUGINCNETER_PLUGIN_START");
            intent.putExtra("taskid", plugin.pluginId);
            intent.putExtra("pluginid", plugin.getAndroidId());
            intent.putExtra("payload", plugin.payload);
            intent.putExtra("msgtype", plugin.msgType);
            intent.putExtra("positive", plugin.isPositive);
            intent.putExtra("extend", plugin.extend);
            intent.putExtra("extendInfo", plugin.extendString);
            intent.putExtra("pluginName", plugin.pluginName);
            intent.putExtra("icon", plugin.icon);
            intent.putExtra("action_plugin_filter", plugin.getAndroidId());
            intent.putExtra("isPlayable", plugin.isOwPlayable);
            intent.putExtra("notPlayableReason", plugin.owNotPlayableReason);

            dispatchAction("PLUGINCNETER_PLUGIN_START", intent, activityRef.get());

            // The per-request data is reset after dispatch so a later start of the same plugin
            // object does not resend the old payload, message type, positive flag or extras.
            plugin.payload = "";
            plugin.msgType = null;
            plugin.isPositive = false;
            plugin.extend = null;
        } else {
            MLog.infoTagged(LOG_TAG, "startAction %s navigation router", plugin);
            ARouter.getInstance().build(plugin.getRouter()).navigation();
        }
    }

    /**
     * 对插件信息进行check
     * 1, 是否属于支持了插件的打开，如果不支持，通知 NOT_IN_PLUGIN_CENTER
     */
    private boolean validatePluginInfo(SinglePluginInfo plugin) {
        // If the plugin is missing from the configured list, its listeners get
        // NOT_IN_PLUGIN_CENTER on a new SinglePluginInfo built from it. The core's active plugin
        // is then cleared, the timeout is cancelled and false is returned.
        if (plugin == null) {
            MLog.warn(LOG_TAG, "plugin is not valid");
            return false;
        }
        boolean pluginInCenter = isPluginInCenter(plugin);
        if (!pluginInCenter) {
            MLog.infoTagged(LOG_TAG, " plugin not in plugin center config, plugin: %s", plugin);
            plugin.notifyLoadResult(new SinglePluginInfo(plugin), Result.NOT_IN_PLUGIN_CENTER);
            CoreFactory.getCore(IPluginCenterCore.class).setSinglePlugin(null);
            disposeQuietly(timeoutDisposable);
            return false;
        }
        return true;
    }

    /**
     * Activates the plugin without router navigation.
     */
    public void loadPlugin(SinglePluginInfo plugin, boolean showLoading) {
        activatePlugin(plugin, showLoading, false);
    }

    /**
     * Under the lock, it rejects invalid plugins and any request made while another activation is
     * running. Otherwise it asks CustomPluginManager to activate the plugin by its Android id. On
     * success it starts the plugin and posts a hide-plugin-center event; on failure it reports
     * SMALL_SETUP_FAILED. In both cases doFinally clears the loading flag and schedules the
     * spinner dismissal. The lock covers only the check and the subscription, not the asynchronous
     * result.
     */
    public void activatePlugin(SinglePluginInfo plugin, boolean showLoading, boolean doRouter) {

        MLog.info(LOG_TAG, "loadPlugin plug=" + plugin);

        lock.lock();
        try {
            // 加载前校验插件信息是否有效，是否正在加载
            if (!validatePluginInfo(plugin) || isLoadingPlugin) {
                MLog.infoTagged(LOG_TAG, "plugin is invalid or the same plugin is loading, isLoadingPlugin = %s", isLoadingPlugin);
                return;
            }

            // 展示loading框，完成后需要关闭
            if (showLoading) {
                progressHud.show();
            }
            isLoadingPlugin = true;
            // The earlier activation stream is dropped before subscribing, so its callbacks cannot
            // run against this request.
            RxUtils.dispose(activePluginDisposable);
            activePluginDisposable = CustomPluginManager.INSTANCE.activePlugin(plugin.getAndroidId(), 2)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            setLoadingPlugin(PluginCenterLoader.this, false);
                            dismissLoading(PluginCenterLoader.this);
                        }
                    })
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            MLog.info(LOG_TAG, "load plugin result=success, pluginid=" + plugin.pluginId);
                            startPluginAction(PluginCenterLoader.this, plugin, doRouter);
                            RxBus.getDefault().post(new IPluginCenterClient_hidePluginCenter_EventArgs());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            MLog.errorWithThrowableTag(LOG_TAG, "load plugin result=fail, pluginid=" + plugin.pluginId, throwable);
                            updatePluginState(plugin, Result.SMALL_SETUP_FAILED);
                        }
                    });
        } finally {
            lock.unlock();
        }
    }

    /**
     * Default form that attaches pluginListener and arms the 60-second timeout when no plugin is
     * active.
     */
    public boolean updatePluginState(SinglePluginInfo newPlugin, Result loadResult) {
        return updateCurrentPluginState(newPlugin, loadResult, true, true);
    }

    /**
     * @param isDefaultListener 默认的 pluginListener 添加
     * @param isDefaultTimeout 默认的timeout task 添加
     */
    public boolean updateCurrentPluginState(SinglePluginInfo currentPlugin, Result result, boolean isDefaultListener, boolean isDefaultTimeout) {

        // Works in two modes. With no active plugin, currentPlugin becomes the active one, result
        // is not delivered and true is returned; currentPlugin must not be null here. With a
        // plugin active, result goes to currentPlugin's listeners and false is returned, except
        // that a null result returns true. Callers read true as "may proceed". For example,
        // OTHER_PLUGIN_HAD_START with nothing active only registers the plugin and returns true.
        SinglePluginInfo plugin = CoreFactory.getCore(IPluginCenterCore.class).getCurrentActivatedPlugin();
        if (plugin == null) {
            MLog.infoTagged(LOG_TAG, "currentPlugin is null, isDefaultListener: %s, isDefaultTimeout: %s; plugin: %s", isDefaultListener, isDefaultTimeout,
                    currentPlugin);
            if (isDefaultListener) {
                currentPlugin.addListener(pluginListener);
            }
            CoreFactory.getCore(IPluginCenterCore.class).setSinglePlugin(currentPlugin);
            disposeQuietly(timeoutDisposable);
            // 启动超时定时器，超时后需要cancel
            if (isDefaultTimeout) {
                // After 60 s on the main thread, if a plugin is still active, it clears the
                // loading flag and reports TIME_OUT for that plugin. Through the active-plugin
                // branch, that report cancels this timer and clears the core; the spinner
                // dismissal is then scheduled.
                timeoutDisposable = Flowable.timer(60000L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                MLog.info(LOG_TAG, "load plugin time out");
                                if (PluginCenterController.INSTANCE.getCurrentActivatedPlugin() != null) {
                                    setLoadingPlugin(PluginCenterLoader.this, false);
                                    updatePluginState(CoreFactory.getCore(IPluginCenterCore.class).getCurrentActivatedPlugin(), Result.TIME_OUT);
                                    dismissLoading(PluginCenterLoader.this);
                                }
                            }
                        }, RxUtils.errorConsumer(LOG_TAG, "loadingPlugin error"));
            }
            return true;
        }

        MLog.infoTagged(LOG_TAG, "updateCurrentPluginState currentPlugin: %s; \n plugin: %s", plugin, currentPlugin);
        if (result == null) {
            return true;
        }

        // SUCCEED stops the timeout, but the plugin stays active.
        if (result == Result.SUCCEED) {
            disposeQuietly(timeoutDisposable);
        }

        // Listeners receive a new SinglePluginInfo built from currentPlugin, not the instance
        // itself.
        currentPlugin.notifyLoadResult(new SinglePluginInfo(currentPlugin), result);

        // These three results keep the plugin active. Any other result, such as CLOSED, TIME_OUT
        // or a failure, cancels the timer and clears the active plugin.
        if (result == Result.HAD_STARTED || result == Result.OTHER_PLUGIN_HAD_START || result == Result.SUCCEED) {
            return false;
        }

        // 其他情况，直接cancel定时器
        disposeQuietly(timeoutDisposable);
        CoreFactory.getCore(IPluginCenterCore.class).setSinglePlugin((SinglePluginInfo) null);
        return false;
    }

    /**
     * Returns the active plugin when its id equals pluginId, with 151 and 155 accepted as each
     * other. Otherwise it returns null, including when nothing is active.
     */
    private SinglePluginInfo findMatchingActivatedPlugin(long pluginId) {
        SinglePluginInfo plugin = CoreFactory.getCore(IPluginCenterCore.class).getCurrentActivatedPlugin();
        if (plugin != null && pluginId == plugin.pluginId) {
            return plugin;
        }
        // 155 和 151 视为同一插件
        if (plugin != null && pluginId == 155L && plugin.pluginId == 151L) {
            return plugin;
        }
        if(plugin != null && pluginId == 151L && plugin.pluginId == 155L){
            return plugin;
        }
        return null;
    }

    /**
     * Returns true only for id 108 with no active plugin, which onPluginOpenResponse treats as a
     * cancelled request; every other id gives false.
     */
    private boolean isPluginCancelled(long pluginId) {
        if (pluginId == 108L) {
            SinglePluginInfo plugin = CoreFactory.getCore(IPluginCenterCore.class).getCurrentActivatedPlugin();
            return plugin == null;
        }

        return false;
    }

    /**
     * 检查插件是否在插件中心配置中
     */
    private boolean isPluginInCenter(SinglePluginInfo plugin) {

        // Matches first with contains, which relies on equals, and then by pluginId, so a
        // different instance with the same id still counts. A missing or empty config gives false.
        if (plugin == null) {
            MLog.error(LOG_TAG, "plugin is null");
            return false;
        }
        PluginInfo pluginInfo = CoreFactory.getCore(IPluginCenterCore.class).getPluginInfo();

        if (pluginInfo != null && !FP.isNullOrEmpty(pluginInfo.plugs)) {
            if (pluginInfo.plugs.contains(plugin)) {
                return true;
            }

            for (SinglePluginInfo plug : pluginInfo.plugs) {
                if (plugin.pluginId == plug.pluginId) {
                    return true;
                }
            }
        }
        MLog.info(LOG_TAG, "plugin not in pluginCenter %s", plugin.getAndroidId());
        return false;
    }

    /**
     * Loads the first configured plugin whose pluginId equals the task id, passing the event's
     * extras. If nothing matches, nothing happens; if the config is missing, a failure toast is
     * shown.
     */
    public void onLoadPluginByTaskId(IPluginCenterClient_loadPluginByTaskId_EventArgs arg) {
        long taskId = arg.getTaskId();
        Bundle bundle = arg.getExtras();
        // The event's silent value is passed on unchanged as showLoading.
        boolean showLoading = arg.getSilent(); // 入参silent 打开loading

        PluginInfo pluginInfo = CoreFactory.getCore(IPluginCenterCore.class).getPluginInfo();
        if (pluginInfo == null) {
            Toast.makeText(activityRef.get(), "加载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        for (SinglePluginInfo singlePluginInfo : pluginInfo.plugs) {
            if (singlePluginInfo != null && singlePluginInfo.pluginId == taskId) {
                loadPluginWithBundle(singlePluginInfo, bundle, showLoading);
                break;
            }
        }
    }

    /**
     * Closes only on an exact id match with the active plugin; unlike findMatchingActivatedPlugin,
     * it does not treat 151 and 155 as the same.
     */
    public void onClosePluginByPluginId(IPluginCenterClient_closePluginByPluginId_EventArgs arg) {
        long pluginId = arg.getPluginId();
        SinglePluginInfo plugin = PluginCenterController.INSTANCE.getCurrentActivatedPlugin();
        MLog.info(LOG_TAG, "closePluginByPluginId pluginid=" + pluginId + " , currentPlugin = " + plugin);
        if (plugin == null) {
            MLog.warn(LOG_TAG, "closePluginByPluginId  return , because current is not activated plugin");
            return;
        }
        if (plugin.pluginId == pluginId) {
            closePlugin(plugin);
        }
    }

    /**
     * Closes only when the given Android id equals the active plugin's. An empty id or no active
     * plugin is ignored.
     */
    public void onClosePluginByAndroidId(IPluginCenterClient_closePluginByAndroidId_EventArgs arg) {
        String androidId = arg.getAndroidId();
        MLog.info(LOG_TAG, "closePluginByAndroidId androidId=" + androidId);
        SinglePluginInfo currentActivatedPlugin = PluginCenterController.INSTANCE.getCurrentActivatedPlugin();
        if (TextUtils.isEmpty(androidId) || currentActivatedPlugin == null) {
            MLog.info(LOG_TAG, "closePluginByAndroidId androidId is null or activity unvalid , or current is not activated plugin");
            return;
        }

        if (androidId.equals(currentActivatedPlugin.getAndroidId())) {
            closePlugin(currentActivatedPlugin);
        } else {
            MLog.infoTagged(LOG_TAG, "closePluginByAndroidId fail, current activated is %s, but not %s ", currentActivatedPlugin.getAndroidId(), androidId);
        }


    }

    public void loadPluginWithBundle(SinglePluginInfo plugin, Bundle bundle, boolean showLoading) {
        loadPluginWithBundleOptions(plugin, bundle, showLoading, false);
    }

    /**
     * If a matching plugin is already active, it shows a toast and reports HAD_STARTED, unless the
     * plugin allows anchor reopen. If a different plugin is active, it shows a toast and stops. If
     * nothing is active, this plugin is registered and its timeout armed. Next the request is
     * marked positive, the bundle is copied into extend, config membership is checked again, and
     * activatePlugin runs.
     */
    public void loadPluginWithBundleOptions(SinglePluginInfo plugin, Bundle bundle, boolean showLoading, boolean doRouter) {
        MLog.infoTagged(LOG_TAG, "loadPlugin plug = %s, bundle = %s, showLoading = %s", plugin, bundle, showLoading);

        // Long.MIN_VALUE is treated as an id that was never set.
        if (plugin == null || plugin.pluginId == Long.MIN_VALUE) {
            MLog.info(LOG_TAG, "onLoadPlugin plug is null");
            return;
        }

        SinglePluginInfo curStartPlugin = findMatchingActivatedPlugin(plugin.pluginId);
        // With an invalid activity, even a matching active plugin falls through to the else branch
        // below.
        if (curStartPlugin != null && isActivityValid()) {
            if (!plugin.isAnchorReOpen()) {
                Toast.makeText(activityRef.get(), plugin.pluginName + "已启动", Toast.LENGTH_SHORT).show();
                updatePluginState(plugin, Result.HAD_STARTED);
                return;
            } else {
                MLog.infoTagged(LOG_TAG, "Plugin[%s] support multi active", plugin.pluginName);
            }
        } else {
            SinglePluginInfo curPlugin = PluginCenterController.INSTANCE.getCurrentActivatedPlugin();
            if (curPlugin != null) {
                Toast.makeText(activityRef.get(), "正在进行" + curPlugin.pluginName, Toast.LENGTH_SHORT).show();
                return;
            }

            // Continues only on a true return, which with nothing active means this plugin has
            // just become the active one with its timeout armed.
            if (!updatePluginState(plugin, Result.OTHER_PLUGIN_HAD_START)) {
                return;
            }
        }

        plugin.isPositive = true;
        if (bundle != null) {
            // A new Bundle is made so later changes to the caller's bundle do not reach the
            // plugin.
            plugin.extend = new Bundle(bundle);
        }
        if (!isPluginInCenter(plugin)) {
            MLog.error(LOG_TAG, "loadPlugin error: pluginConfig not load or not pluginCenter ");
            updatePluginState(plugin, Result.PLUGIN_LOADER_NOT_INIT);
            return;
        }

        activatePlugin(plugin, showLoading, doRouter);
    }

    /**
     * Handles a server-sent open, where the response status is read as the plugin id. The matching
     * configured plugin gets the message and a copy of the extras, and is marked not positive. If
     * that plugin or its 151/155 twin is active, the payload goes to it as
     * PLUGINCNETER_PAYLOAD_INFO, and the active record switches to the requested id when the two
     * differ. Otherwise any active plugin is closed, and the new one is registered without a
     * timeout and loaded without the spinner.
     */
    public void onPluginOpenResponse(PluginCenterProtocol.PluginOpenRsp openRsp) {

        if (openRsp == null) {
            MLog.info(LOG_TAG, "pluginOpenRsp is null");
            return;
        }

        PluginInfo pluginInfo = CoreFactory.getCore(IPluginCenterCore.class).getPluginInfo();
        if (pluginInfo == null || FP.sizeOf(pluginInfo.plugs) <= 0) {
            MLog.info(LOG_TAG, "pluginInfo is null");
            return;
        }

        if (isPluginCancelled(openRsp.status.longValue())) {
            MLog.info(LOG_TAG, "the resp is yiqibo plugin and already cancel");
            return;
        }

        SinglePluginInfo openPluginInfo = null;
        for (SinglePluginInfo plug : pluginInfo.plugs) {
            if (plug.pluginId == openRsp.status.longValue()) {
                openPluginInfo = plug;
                break;
            }
        }

        // 这个判断很重要，需要防止openPluginInfo == null
        if (openPluginInfo == null) {
            MLog.info(LOG_TAG, "open pluginInfo is null");
            return;
        }

        openPluginInfo.isPositive = false;
        openPluginInfo.payload = openRsp.message;
        openPluginInfo.msgType = new HashMap<>(openRsp.extras);

        SinglePluginInfo curStartPlugin = findMatchingActivatedPlugin(openPluginInfo.pluginId);
        if (curStartPlugin != null) {
            // 被动打开其他PlugId时，把当前的插件切换到被动打开的插件上
            if (curStartPlugin.pluginId != openPluginInfo.pluginId) {
                CoreFactory.getCore(IPluginCenterCore.class).setSinglePlugin(openPluginInfo);
            }
            Intent intent = new Intent("PLUGINCNETER_PAYLOAD_INFO");
            intent.putExtra("taskid", curStartPlugin.pluginId);
            intent.putExtra("pluginid", curStartPlugin.getAndroidId());
            intent.putExtra("payload", openRsp.message);
            intent.putExtra("msgtype", new HashMap(openRsp.extras));
            intent.putExtra("positive", curStartPlugin.isPositive);
            intent.putExtra("extend", curStartPlugin.extend);
            intent.putExtra("action_plugin_filter", curStartPlugin.getAndroidId());
            intent.putExtra("isPlayable", curStartPlugin.isOwPlayable);
            intent.putExtra("notPlayableReason", curStartPlugin.owNotPlayableReason);

            dispatchAction("PLUGINCNETER_PAYLOAD_INFO", intent, activityRef.get());
            MLog.infoTagged(LOG_TAG, "plugin %s has started", curStartPlugin.pluginId);
            return;
        }

        // Clears extras left from an earlier load before this one starts.
        openPluginInfo.extend = null;

        // 其他插件还在运行，关闭其他插件
        SinglePluginInfo curPlugin = CoreFactory.getCore(IPluginCenterCore.class).getCurrentActivatedPlugin();
        if (curPlugin != null) {
            MLog.infoTagged(LOG_TAG, "other plugin hash start, close it, pluginId=%d", curPlugin.pluginId);
            closePlugin(curPlugin);
        }

        // 设置loadPlugin过程中的状态变更
        if (!updateCurrentPluginState(openPluginInfo, Result.OTHER_PLUGIN_HAD_START, true, false)) {
            return;
        }

        // 触发 loadPlugin 防止是根据路由跳转的
        loadPlugin(openPluginInfo, false);
    }

    /**
     * Always drops the pending activation and, at the end, clears the core's active plugin, even
     * when plug is not the active one. Only on an id match does it report CLOSED, which already
     * clears the active plugin and the timeout, and dispatch PLUGINCENTER_PLUGIN_CLOSE. That
     * dispatch still happens when the activity is invalid; the invalid activity is only logged.
     */
    public void closePlugin(SinglePluginInfo plug) {
        RxUtils.dispose(activePluginDisposable);
        SinglePluginInfo currentActivatedPlugin = PluginCenterController.INSTANCE.getCurrentActivatedPlugin();
        if (currentActivatedPlugin != null && plug != null && currentActivatedPlugin.pluginId == plug.pluginId) {
            MLog.info(LOG_TAG, "closePlugin pluginid = " + plug.pluginId);

            updatePluginState(plug, Result.CLOSED);

            if (!isActivityValid()) {
                MLog.error(LOG_TAG, "close plugin , but activity is not valid, ignore this");
            }
            Intent intent = new Intent("PLUGINCENTER_PLUGIN_CLOSE");
            intent.putExtra("taskid", plug.pluginId);
            intent.putExtra("pluginid", plug.getAndroidId());
            dispatchAction("PLUGINCENTER_PLUGIN_CLOSE", intent, activityRef.get());
        } else {
            MLog.warn(LOG_TAG, "plug is not current plugin return");
        }

        CoreFactory.getCore(IPluginCenterCore.class).setSinglePlugin((SinglePluginInfo) null);
    }

    /**
     * Tries PluginCenterActionDispatcher first and falls back to SmallProxy.startAction3 only when
     * the dispatcher reports that it did not handle the action.
     */
    private void dispatchAction(String action, Intent intent, Activity activity) {
        boolean dispatched = PluginCenterActionDispatcher.INSTANCE.dispatchAction(action, intent, activity, null);
        if (dispatched) {
            MLog.info(LOG_TAG, "startAction find dispatcher");
        } else {
            SmallProxy.startAction3(intent, activity);
        }
    }

    /**
     * Skips null and already disposed subscriptions, and leaves the field itself unchanged.
     */
    private void disposeQuietly(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Created on the first bind and reused by every later bind.
     */
    public EventBinder eventBinder;

    /**
     * Called from the constructor; the binder's own compareAndSet guard keeps repeated binds from
     * adding subscriptions.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (this.eventBinder == null) {
            this.eventBinder = new PluginCenterLoader$$EventBinder();
        }
        this.eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (this.eventBinder != null) {
            this.eventBinder.unBindEvent();
        }
    }
}
