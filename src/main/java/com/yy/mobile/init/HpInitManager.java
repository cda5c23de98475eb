/*
 * Runs the home page's one-time plugin initialization and holds the user actions that arrive
 * before it ends. startAsyncInit starts loading once, moving mStatus from INITIAL to LOADING, and
 * registers hosts that want loading and finish callbacks. postPluginInitFinishAfterPrivacy waits
 * for privacy consent, then on the main thread sets FINISHED. It runs the pending click task,
 * emits on pluginFinishSubject and notifies hosts and listeners, then clears both lists. A click
 * passed to post before FINISHED is parked as the single pending task while hosts show loading.
 * Tasks bound to a plugin run only once that plugin is active, and enter-channel tasks wait only
 * for base media.
 */
package com.yy.mobile.init;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.util.LogTime;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.baseapi.model.store.action.YYState_AfterPrivacyAndPermissionAction;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.model.StateChangedEventArgs;
import com.yy.mobile.plugin.homeapi.RxBusWrapper;
import com.yy.mobile.plugin.homeapi.SmallWrapper;
import com.yy.mobile.plugin.homepage.core.IHomePageDartsApi;
import com.yy.mobile.plugin.manager.CustomPluginManager;
import com.yy.mobile.plugin.manager.PluginUpdateProxy;
import com.yy.mobile.ui.utils.MiscUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.activity.YYActivityLifeCallbackWrapper;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public enum HpInitManager {

    /**
     * Single instance; all state below is shared process-wide through it.
     */
    INSTANCE;

    /**
     * Bound to the main looper, so the finish sequence and the loading broadcasts from other
     * threads run on the main thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak references let registered hosts be collected while init runs; the copy-on-write list
     * allows registering during a broadcast loop. It is emptied after the finish broadcast.
     */
    public List<WeakReference<IDelayInitPluginHost>> mDelayInitPluginHostRefList
                    = new CopyOnWriteArrayList<>();
    /**
     * The INITIAL to LOADING move uses compareAndSet, so loading starts once; FINISHED is set on
     * the main thread in postPluginInitFinish, and setStatus can overwrite any value.
     */
    public AtomicInteger mStatus = new AtomicInteger(STATUS_INITIAL);
    /**
     * Strong references, each notified once at finish and then dropped by broadcastPluginInited.
     */
    public List<OnPluginInitedListener> mOnPluginInitedListenerList
                    = new CopyOnWriteArrayList<>();

    /**
     * isEnterChannelAction() returns isEnterChannelIntent, not this field; this field is only read
     * by removeEnterChannelAction.
     */
    public boolean isEnterChannelAction;
    public boolean isEnterChannelIntent;

    /**
     * At most one pending click; a newer post replaces it, and markInitFinish runs it once init
     * finishes.
     */
    public Runnable mCurClickTask;

    public static final int STATUS_INITIAL = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FINISHED = 2;

    public static final String TAG = "HpInitManager";
    public static final String LIVE_PLUGIN_DESCRIPTION = "plugin_live_init";

    /**
     * Preferences key for the app version last recorded by checkAndUpdateFirstStartApp.
     */
    public static final String SP_CURRENT_HOST_VERSION = "SP_CURRENT_HOST_VERSION";


    /**
     * Emits true once per finish; a PublishSubject replays nothing, so subscribePluginFinish
     * checks mStatus before subscribing.
     */
    public PublishSubject<Boolean> pluginFinishSubject = PublishSubject.create();
    /**
     * The pending plugin activation from postAfterFinish; it is disposed by each new post and by
     * removeCurrentClickTask, so an older task can no longer run when its activation completes.
     */
    public Disposable activePluginReq;

    /**
     * 通知初始化view完成
     */
    private void broadcastIDelayPluginInitFinish() {

        // Hosts already collected are skipped.
        for (WeakReference<IDelayInitPluginHost> weakReference : mDelayInitPluginHostRefList) {
            if (null != weakReference.get()) {
                weakReference.get().onInitFinished();

            }
        }
    }

    private void postPluginInitFinish() {
        // Posted to the main handler, so the status change and every callback below happen on the
        // main thread, whichever thread reported completion.
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                // Set first, so the pending task and the callbacks below already see init as done,
                // and any post or registration they make takes the direct path.
                mStatus.set(STATUS_FINISHED);
                markInitFinish();
                pluginFinishSubject.onNext(true);


                long logTime = LogTime.getLogTime();
                YYActivityLifeCallbackWrapper.INSTANCE.postCacheRunnable();
                SmallWrapper.flushWhenReady();
                MLog.info(TAG, "startCacheAction cost:" + LogTime.getElapsedMillis(logTime));
                RxBusWrapper.getInstance().postCachedEvents();
                RxBus.getDefault().post(new PluginInitedEvent());
                broadcastIDelayPluginInitFinish();
                // Hosts are cleared only after being told; a host registering later is answered
                // directly by the status check in startAsyncInit.
                clearInitPluginHost();
                broadcastPluginInited();
            }

        });
    }

    /**
     * 清除异步初始化完成view
     */
    private void clearInitPluginHost() {
        mDelayInitPluginHostRefList.clear();
    }

    /**
     * 注册异步初始化完成view
     * @param iDelayInitPluginHost
     */
    private void registerInitPluginHost(IDelayInitPluginHost iDelayInitPluginHost) {
        // Null is ignored, and a host already present, compared by identity, is not added twice.
        if (null == iDelayInitPluginHost) {
            MLog.info(TAG, "registerInitPluginHost null,return");
            return;
        }

        for (WeakReference<IDelayInitPluginHost> weakReference : mDelayInitPluginHostRefList) {
            if (weakReference.get() == iDelayInitPluginHost) {
                MLog.info(TAG, "registerInitPluginHost has contain:" + iDelayInitPluginHost);
                return;
            }
        }

        MLog.info(TAG, "registerInitPluginHost:" + iDelayInitPluginHost);
        mDelayInitPluginHostRefList.add(new WeakReference(iDelayInitPluginHost));

    }

    private void broadcastShowLoading(final boolean isEnterRoom) {
        Runnable showLoadingRunnable = new Runnable() {
            @Override
            public void run() {
                for (WeakReference<IDelayInitPluginHost> weakReference : mDelayInitPluginHostRefList) {
                    if (null != weakReference.get()) {
                        weakReference.get().onShowLoading(isEnterRoom);
                    }
                }
            }
        };

        // Runs inline when already on the main thread and is posted otherwise, so hosts always get
        // onShowLoading on the main thread; broadcastHideLoading does the same.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showLoadingRunnable.run();
        } else {
            mHandler.post(showLoadingRunnable);
        }
    }

    private void broadcastHideLoading(final boolean isEnterRoom) {
        Runnable hideLoadingRunnable = new Runnable() {
            @Override
            public void run() {
                for (WeakReference<IDelayInitPluginHost> weakReference : mDelayInitPluginHostRefList) {
                    if (null != weakReference.get()) {
                        weakReference.get().onHideLoading(isEnterRoom);
                    }
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            hideLoadingRunnable.run();
        } else {
            mHandler.post(hideLoadingRunnable);
        }

    }

    public void startAsyncInit() {
        startAsyncInit(null);
    }

    public void startAsyncInit(IDelayInitPluginHost iDelayInitPluginHost) {
        MLog.logFormat(TAG, "host:%s get:%s", iDelayInitPluginHost, mStatus.get());
        // Once finished, a given host is called back at once on the caller's thread and is not
        // registered.
        if (mStatus.get() == STATUS_FINISHED
                && iDelayInitPluginHost != null) {
            iDelayInitPluginHost.onInitFinished();
            return;
        }

        registerInitPluginHost(iDelayInitPluginHost);

        // Only the caller that wins the INITIAL to LOADING switch starts loading; calls during
        // LOADING just register their host.
        if (mStatus.compareAndSet(STATUS_INITIAL, STATUS_LOADING)) {
            PluginInitImpl.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    loadPlugins(0);
                }
            });
        }
    }

    private void loadPlugins(int id) {
        IHpLoadPluginCore iHpLoadPluginCore = IHomePageDartsApi.getDartsNullable(IHpLoadPluginCore.class);
        iHpLoadPluginCore.notifyPluginState(id);
    }

    private void markInitFinish() {
        // The task goes through postAfterFinish with loading allowed, so a plugin-bound task may
        // still wait for activation; the field is cleared after the call returns.
        Runnable runnable = mCurClickTask;
        if (null != mCurClickTask) {
            postAfterFinish(runnable, true);
            mCurClickTask = null;
        }
    }

    /**
     * No compare-and-set: setting INITIAL again lets the next startAsyncInit start loading again.
     */
    public void setStatus(int stage) {
        mStatus.set(stage);
    }

    public boolean isFinishRan(){
        return mStatus.get() == STATUS_FINISHED;
    }

    public boolean isPluginInitFinish() {
        return mStatus.get() == STATUS_FINISHED;
    }

    /**
     *
     * @param runnable
     * @param isEnterChannel
     */
    public void post(final Runnable runnable, boolean isEnterChannel) {
        // Defaults showLoading to true; the one-argument form below also sets isEnterChannel to
        // false.
        post(runnable, isEnterChannel, true);
    }
    public void post(final Runnable runnable) {
        post(runnable, false);
    }

    /**
     * 任务适配
     * @param runnable 任务
     * @param isEnterChannel 是否进入频道
     * @param showLoading 是否显示loading
     */
    public void post(final Runnable runnable, boolean isEnterChannel, boolean showLoading) {
        MLog.info(TAG, "post isEnterChannel " + isEnterChannel + " showLoading = " + showLoading);

        // Disposes any pending activation first, so only the newest click's activation can still
        // run its task.
        RxUtils.dispose(activePluginReq);
        // Sent on every call, before any branch is chosen.
        RxBus.getDefault().post(new HomeHpClickEvent());
        // Enter-channel tasks ignore mStatus and neither replace nor cancel mCurClickTask; they
        // run now if base media is ready, or later otherwise.
        if (isEnterChannel) {
            //初始化pluginFramework而`已经`需要进入room
            if (PluginInitImpl.INSTANCE.isBaseMediaReady()) {
                MLog.info(TAG, "baseMedia ready run enter channel task");
                runnable.run();
            } else {
                showLoadingAndEnterChannelLater(showLoading, runnable);

            }

            return;
        }

        // After finish, the task runs through postAfterFinish on the caller's thread, or after
        // plugin activation.
        if (mStatus.get() == STATUS_FINISHED) {
            MLog.info(TAG, "run task direct1");
            postAfterFinish(runnable, showLoading);
            return;
        }

        MLog.info(TAG, "post click runnable, show loading!:" + runnable);

        // The instanceof check also covers null; only a CancelableRunnable is told that it has
        // been replaced.
        if (null != mCurClickTask && mCurClickTask instanceof CancelableRunnable) {
            ((CancelableRunnable) mCurClickTask).onCancel();
        }
        mCurClickTask = runnable;
        // Reached only with isEnterChannel false, since the true case returned above, so both
        // flags become false here.
        isEnterChannelAction = isEnterChannel;
        isEnterChannelIntent = isEnterChannel;

        if (showLoading) {
            MLog.info(TAG, "post show loading");
            broadcastShowLoading(isEnterChannel);
        }

    }

    private void showLoadingAndEnterChannelLater(boolean showLoading, final Runnable task) {
        MLog.info(TAG, "show loading later to run task ,check sd permissions ");
        // Falls back to the current activity when there is no main activity; with neither, it
        // returns without running the task or showing loading. The activity itself is not used
        // further.
        Activity activity = YYActivityManager.INSTANCE.getMainActivity();
        if (activity == null) {
            MLog.info(TAG, "getMainActivity: null");
            activity = YYActivityManager.INSTANCE.getCurrentActivity();
            if (activity == null) {
                MLog.info(TAG, "getCurrentActivity activity: null");
                return;
            }
        }
        // Makes isEnterChannelAction() report true while the task waits.
        isEnterChannelIntent = true;

        if (showLoading) {
            broadcastShowLoading(true);
        }
        //等基本资源加载完成才进入房间。
        if (!PluginInitImpl.INSTANCE.isBaseMediaReady()) {
            PluginInitImpl.INSTANCE.setOnBaseMediaInitListener(new OnBaseMediaInitListener() {
                @Override
                public void onBaseMediaReady() {
                    MLog.info(TAG, "run enter channel task after baseMedia load");
                    task.run();
                }
            });
        } else {
            MLog.info(TAG, "baseMedia is ready then run enter channel task");
            task.run();
        }

    }

    /**
     * Cancels the pending task if it is cancelable, drops any activation in flight, and tells
     * hosts to hide loading with isEnterRoom false.
     */
    public void removeCurrentClickTask() {
        if (null != mCurClickTask && mCurClickTask instanceof CancelableRunnable) {
            ((CancelableRunnable) mCurClickTask).onCancel();
        }
        mCurClickTask = null;
        RxUtils.dispose(activePluginReq);

        broadcastHideLoading(false);
    }

    private void postAfterFinish(final Runnable runnable, boolean showLoading) {
        // Plain runnables run synchronously on the caller's thread; only RunnableWithActivePlugin
        // tasks may wait for their plugin.
        if (!(runnable instanceof RunnableWithActivePlugin)) {
            runnable.run();
        } else {
            String pluginId = ((RunnableWithActivePlugin) runnable).getPluginId();
            if (CustomPluginManager.INSTANCE.checkPluginIsActive(pluginId)) {
                runnable.run();
            } else {
                // Loading is shown with isEnterRoom false; nothing here hides it after activation
                // succeeds or fails.
                if (showLoading) {
                    broadcastShowLoading(false);
                }
                // Kept so the next post or removeCurrentClickTask can dispose it; once it is
                // disposed, neither callback runs. Results arrive on the main thread.
                activePluginReq = PluginUpdateProxy.INSTANCE.activePluginById(pluginId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action() {
                            @Override
                            public void run() throws Exception {
                                runnable.run();
                            }
                        }, new Consumer<Throwable>() {
                            // On failure the task is not run; it is told through
                            // onActivationFailed instead.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                MLog.error(TAG, "postAfterFinish error", throwable);
                                ((RunnableWithActivePlugin) runnable).onActivationFailed();
                            }
                        });
            }
        }
    }

    /**
     * Clears the pending task only while isEnterChannelAction is set.
     */
    public void removeEnterChannelAction() {
        if (isEnterChannelAction) {
            mCurClickTask = null;
        }
    }

    public Runnable getCurrentClickTask() {
        return mCurClickTask;
    }

    /**
     * Reports isEnterChannelIntent, which showLoadingAndEnterChannelLater sets and post resets.
     */
    public boolean isEnterChannelAction() {
        return isEnterChannelIntent;
    }

    public Disposable subscribePluginFinish(Runnable runnable) {
        // When already finished, Single.just runs the task synchronously on the caller's thread;
        // otherwise it runs when the finish sequence emits, on the main thread. Disposing the
        // result before then drops the task.
        if (mStatus.get() == STATUS_FINISHED) {
            return Single.just(true)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            MLog.info(TAG, "subscribePluginFinish STATUS_FINISHED run:" + runnable);
                            runnable.run();
                        }
                    }, RxUtils.errorConsumer(TAG));
        } else {
            MLog.info(TAG, "subscribePluginFinish wait, subscribe");
            return pluginFinishSubject.subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    MLog.info(TAG, "subscribePluginFinish callback ,run: " + runnable);
                    runnable.run();
                }
            }, RxUtils.errorConsumer(TAG));
        }
    }

    /**
     * Holds the same lock as register and unregister, so no listener can be added between the loop
     * and clear() and then dropped unnotified.
     */
    private synchronized void broadcastPluginInited() {
        MLog.info(TAG, "broadcastPluginInited list:" + mOnPluginInitedListenerList);
        OnPluginInitedListener onPluginInitedListener = null;
        for (OnPluginInitedListener listener : mOnPluginInitedListenerList) {
            onPluginInitedListener = listener;
            onPluginInitedListener.onPluginInited();
        }
        mOnPluginInitedListenerList.clear();

    }

    /**
     * A listener that sees FINISHED is called at once on the caller's thread; otherwise it is
     * queued unless an equal one is already present.
     */
    public synchronized  void registerOnPluginInitedListener(OnPluginInitedListener onPluginInitedListener) {
        if (mStatus.get() == STATUS_FINISHED) {
            MLog.info(TAG, "registerOnPluginInitedListener STATUS_FINISHED runDirect onPluginInited");
            onPluginInitedListener.onPluginInited();
        } else {
            if (!mOnPluginInitedListenerList.contains(onPluginInitedListener)) {
                MLog.info(TAG, "registerOnPluginInitedListener listener:" + onPluginInitedListener);
                mOnPluginInitedListenerList.add(onPluginInitedListener);
            }
        }
    }

    /**
     * Only logs the outcome; a listener that is absent is not an error.
     */
    public synchronized  void unregisterOnPluginInitedListener(OnPluginInitedListener onPluginInitedListener) {
        boolean success = false;
        if (mOnPluginInitedListenerList.contains(onPluginInitedListener)) {
            success = mOnPluginInitedListenerList.remove(onPluginInitedListener);
            MLog.info(TAG, "unregisterOnPluginInitedListener listener:" + onPluginInitedListener + " success:" + success);
        } else {
            MLog.info(TAG, "unregisterOnPluginInitedListener did not contain listener:" + onPluginInitedListener);
        }
    }

    /**
     * Null is ignored; entries are matched by referent identity, as in registerInitPluginHost.
     */
    public void unregisterInitPluginHost(IDelayInitPluginHost iDelayInitPluginHost) {
        if (null == iDelayInitPluginHost) {
            MLog.info(TAG, "unregisterInitPluginHost null, return");
            return;
        }
        Iterator iterator = mDelayInitPluginHostRefList.iterator();
        while (iterator.hasNext()) {
            WeakReference<IDelayInitPluginHost> weakReference = (WeakReference<IDelayInitPluginHost>) iterator.next();
            if (weakReference.get() == iDelayInitPluginHost) {
                MLog.info(TAG, "unregisterInitPluginHost remove:" + iDelayInitPluginHost);
                iterator.remove();
            }
        }
    }

    /**
     * postAfterFinish uses getPluginId to check and activate the plugin before run, and calls
     * onActivationFailed if activation errors.
     */
    public interface RunnableWithActivePlugin extends Runnable {
        String getPluginId();
        void onActivationFailed();
    }

    public interface OnPluginInitedListener {
        void onPluginInited();
    }

    /**
     * onShowLoading and onHideLoading arrive on the main thread; onInitFinished comes from the
     * main-thread finish sequence, or directly from startAsyncInit on the caller's thread once
     * init is done.
     */
    public interface IDelayInitPluginHost {
        void onShowLoading(boolean isEnterRoom);
        void onHideLoading(boolean isEnterRoom);
        void onInitFinished();
    }

    /**
     * onCancel is called when a newer post replaces the pending task or removeCurrentClickTask
     * drops it; as a RunnableWithActivePlugin it must also name its plugin.
     */
    public interface CancelableRunnable extends RunnableWithActivePlugin {
        void onCancel();
    }


    /**
     * 隐私协议同意后再通知插件初始化完成
     */
    public void postPluginInitFinishAfterPrivacy() {


        // If consent already exists, the finish sequence is posted now; otherwise it waits for the
        // first state change caused by YYState_AfterPrivacyAndPermissionAction.
        MLog.info(TAG, "postPluginInitFinishAfterPrivacy isAllow:" + MiscUtils.isPrivacyAllowed());
        if (MiscUtils.isPrivacyAllowed()) {
            postPluginInitFinish();
        } else {
            // firstOrError takes one matching event; if the stream ends without one, the error
            // consumer logs it and the finish sequence is never posted. The subscription is not
            // kept.
            YYStore.INSTANCE.observeStateChanges()
                    .filter(new Predicate<StateChangedEventArgs<YYState>>() {
                        @Override
                        public boolean test(StateChangedEventArgs<YYState> yyStateStateChangedEventArgs) throws Exception {
                            return yyStateStateChangedEventArgs.action instanceof YYState_AfterPrivacyAndPermissionAction;
                        }
                    })
                    .firstOrError()
                    .subscribe(new Consumer<StateChangedEventArgs<YYState>>() {
                        @Override
                        public void accept(StateChangedEventArgs<YYState> stateStateChangedEventArgs) throws Exception {
                            postPluginInitFinish();
                        }
                    }, RxUtils.errorConsumer(TAG));
        }
    }


    /**
     * Returns true when the running version string differs from the stored one. With updateSv true
     * the new version is also stored, so after storing B over A the next call returns false; with
     * false, callers can check without using up the first start.
     */
    public boolean checkAndUpdateFirstStartApp(boolean updateSv) {
        String appVersion = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionString();
        boolean isAppFirstStart = !appVersion.equals(CommonPref.getInstance().getString(SP_CURRENT_HOST_VERSION));
        MLog.info(TAG, "isAppFirstStart = " + isAppFirstStart + " appVersion = " + appVersion);

        if (isAppFirstStart && updateSv) {
            CommonPref.getInstance().putString(SP_CURRENT_HOST_VERSION, appVersion);
        }

        return isAppFirstStart;
    }
}
