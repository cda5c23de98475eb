/*
 * Singleton controller that owns the plugin loader and config center for whichever screen last
 * called init with its tag. init tears down a previous owner with a different tag, then binds bus
 * events, subscribes to mutex events, refreshes the core's plugins, builds a fresh loader and
 * starts the config center. The config center reports back through onSyncPluginCenterServerResult,
 * which closes, marks and loads plugins through the loader. unInit must be called with the same
 * tag to release everything. Between unInit and the next init mPluginLoader is null, so each
 * method that uses it checks first and logs or returns false.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter.control;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_notifyStartByPluginId_EventArgs;
import com.duowan.mobile.livebasebiz.plugincenter.IPluginCenterController;
import com.duowan.mobile.livebasebiz.plugincenter.LoadPluginListener;
import com.duowan.mobile.livebasebiz.plugincenter.data.SinglePluginInfo;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebizwrapper.plugincenter.control.IPluginCenterCore;
import com.yy.mobile.livebizwrapper.plugincenter.data.PluginInfo;
import com.yy.mobile.plugin.livebasebiz.plugincenter.data.PluginCenterProtocol;
import com.yy.mobile.plugin.livebasebiz.plugincenter.event.PluginCenterMutexEventArgv;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public enum PluginCenterController implements IPluginCenterController, EventCompat, PluginConfigCenter.ConfigResultListener {
    INSTANCE;
    public static final String TAG = "PluginCenterController";
    /**
     * Replaced on every init and set to null by unInit; every caller has to tolerate null.
     */
    public PluginCenterLoader mPluginLoader;
    public PluginConfigCenter pluginConfigCenter;
    /**
     * Tag of the current owner; an empty value means nothing is initialised, which both init and
     * unInit rely on.
     */
    public String mInitTag = "";
    /**
     * Holds the mutex subscription and any pending retry timers so that releaseAllDisposable can
     * cancel them all together.
     */
    public List<Disposable> mDisposableList = new ArrayList<>();
    /**
     * Kept separately so a repeated init can dispose just this subscription without touching the
     * others.
     */
    private Disposable mMutexDisposable;

    private void closePlugin(SinglePluginInfo plugin) {
        if (mPluginLoader != null) {
            mPluginLoader.closePlugin(plugin);
        } else {
            MLog.error(TAG, "closePlugin mPluginLoader is null");
        }
    }

    private void initPluginConfigManager() {
        if (pluginConfigCenter == null) {
            pluginConfigCenter = new PluginConfigCenter(this);
        }
        pluginConfigCenter.start();
    }

    private void initPluginLoader(FragmentActivity activity) {
        // Releases the previous loader before it is replaced, since init can run again without an
        // unInit in between.
        if (mPluginLoader != null) {
            mPluginLoader.release();
        }
        mPluginLoader = new PluginCenterLoader(activity);
        // The plugin the core reports as active is closed through the new loader, so it starts
        // without a plugin left open from before.
        SinglePluginInfo singlePluginInfo = getCurrentActivatedPlugin();
        mPluginLoader.closePlugin(singlePluginInfo);
    }

    private void registerPluginMutexOpenListener() {
        // Disposing the old subscription and removing it from the list keeps repeated init calls
        // from adding a second mutex handler.
        if (mMutexDisposable != null) {
            if (!mMutexDisposable.isDisposed()) {
                mMutexDisposable.dispose();
            }
            mDisposableList.remove(mMutexDisposable);
        }
        Disposable disposable = RxBus.getDefault()
                .observe(PluginCenterMutexEventArgv.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PluginCenterMutexEventArgv>() {
                    @Override
                    public void accept(PluginCenterMutexEventArgv pluginCenterMutexEventArgv) throws Exception {
                        MLog.info(TAG, "PluginCenterMutexEventArgv ");
                        // A mutex event makes the core reserve a plugin for the current user in
                        // the current channel, identified by its top and sub sid.
                        CoreFactory.getCore(IPluginCenterCore.class).reservePlugin(LoginUtil.getCurrentUid(),
                                ChannelApi.Factory.get().getCurrentChannelInfo().topSid,
                                ChannelApi.Factory.get().getCurrentChannelInfo().subSid);
                    }
                }, RxUtils.errorConsumer(TAG, "PluginCenterMutexEventArgv error"));
        mMutexDisposable = disposable;
        mDisposableList.add(disposable);
    }

    private void releaseAllDisposable() {
        for (Disposable disposable : mDisposableList) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        mDisposableList.clear();
        // Cleared because its subscription was just disposed with the rest of the list.
        mMutexDisposable = null;
    }

    @Override
    public void closeActivatedPlugin() {
        closePlugin(getCurrentActivatedPlugin());
    }

    @Override
    public SinglePluginInfo getCurrentActivatedPlugin() {
        return CoreFactory.getCore(IPluginCenterCore.class).getCurrentActivatedPlugin();
    }

    @Override
    public void init(String initTag, FragmentActivity activity) {
        // Example: with mInitTag "A", init("B") first runs unInit("A"); calling init("A") again
        // skips the teardown and rebinds, and bindEvent's guard prevents duplicate bus
        // subscriptions.
        if (!TextUtils.isEmpty(mInitTag) && !TextUtils.equals(mInitTag, initTag)) {
            unInit(mInitTag);
        }
        MLog.infoTagged(TAG, "PluginCenterController onInit from %s", initTag);
        mInitTag = initTag;
        onEventBind();
        registerPluginMutexOpenListener();
        CoreFactory.getCore(IPluginCenterCore.class).refreshPlugins();
        initPluginLoader(activity);
        initPluginConfigManager();
    }

    @Override
    public boolean loadPlugin(SinglePluginInfo plugin, Bundle requestParam, boolean isResume) {
        return loadPlugin(plugin, requestParam, isResume, false);
    }

    /**
     * The lazyLoad flag is passed straight to the loader; the four-argument overload always passes
     * false.
     */
    public boolean loadPlugin(SinglePluginInfo plugin, Bundle requestParam, boolean isResume, boolean lazyLoad) {
        if (mPluginLoader != null) {
            mPluginLoader.loadPluginWithBundleOptions(plugin, requestParam, isResume, lazyLoad);
        } else {
            MLog.error(TAG, "loadPlugin but pluginLoader is null");
        }
        // tells the caller whether the loader was ready to take the request
        return mPluginLoader != null;
    }

    @Override
    public boolean updateCurrentPluginState(SinglePluginInfo plugin, LoadPluginListener.Result result, boolean force, boolean delPluginInfo) {
        if(mPluginLoader != null){
            // The loader's own return value is passed back; false also means no loader exists,
            // which onSyncPluginCenterServerResult treats as a reason to stop loading.
            return mPluginLoader.updateCurrentPluginState( plugin, result, force, delPluginInfo);
        } else {
            MLog.error(TAG, "updateCurrentPluginState mPluginLoader is null");
            return false;
        }
    }

    /**
     * Loads with false as the second argument, unlike the Bundle-based overloads.
     */
    private void loadPlugin(SinglePluginInfo plugin) {
        if (mPluginLoader != null) {
            mPluginLoader.loadPlugin(plugin, false);
        } else {
            MLog.error(TAG, "loadPlugin mPluginLoader is null");
        }
    }

    @Override
    public Observable<LoadPluginListener.Result> loadPlugin(SinglePluginInfo plugin, final boolean isResume) {
        if (plugin == null) {
            MLog.error(TAG, "load Plugin, but plugin is null");
            return Observable.empty();
        }
        MLog.infoTagged(TAG, "load Plugin showDefaultLoading = %b, pluginInfo androidId = %s", isResume, plugin.getAndroidId());
        final SinglePluginInfo copy = new SinglePluginInfo(plugin, true);
        // Observable.create is lazy: nothing loads until someone subscribes, and each subscription
        // adds another listener to copy and starts another load. Results are delivered on the main
        // thread.
        return Observable.create(new ObservableOnSubscribe<LoadPluginListener.Result>() {
            @Override
            public void subscribe(final ObservableEmitter<LoadPluginListener.Result> observableEmitter) throws Exception {
                copy.addListener(new LoadPluginListener() {
                    @Override
                    public void onLoadResult(SinglePluginInfo plugin, Result result) {
                        observableEmitter.onNext(result);
                        observableEmitter.onComplete();
                    }
                });
                // Without a loader the listener would never be called, so the failure result is
                // emitted directly and the stream completes.
                if (!loadPlugin(copy, null, isResume)) {
                    observableEmitter.onNext(LoadPluginListener.Result.PLUGIN_LOADER_NOT_INIT);
                    observableEmitter.onComplete();
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<LoadPluginListener.Result> loadPluginFromOutLive(final SinglePluginInfo plugin, final boolean isResume) {
        if (plugin == null) {
            MLog.error(TAG, "load Plugin, but plugin is null");
            return Observable.empty();
        }
        MLog.infoTagged(TAG, "load Plugin showDefaultLoading = %b, pluginInfo androidId = %s", isResume, plugin.getAndroidId());
        final SinglePluginInfo copy = new SinglePluginInfo(plugin, true);
        return Observable.create(new ObservableOnSubscribe<LoadPluginListener.Result>() {

            @Override
            public void subscribe(final ObservableEmitter<LoadPluginListener.Result> observableEmitter) throws Exception {
                copy.addListener(new LoadPluginListener() {
                    @Override
                    public void onLoadResult(final SinglePluginInfo plugin, Result result) {
                        // A PLUGIN_LOADER_NOT_INIT result from the listener does not complete the
                        // stream. Instead the same copy is loaded again after 3 seconds, and the
                        // timer is stored in mDisposableList so unInit cancels a retry that is
                        // still pending.
                        if (result == Result.PLUGIN_LOADER_NOT_INIT) {
                            // retry once the loader may have been set up
                            mDisposableList.add(Flowable
                                    .timer(3, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            MLog.info(TAG, "3seconds later to load plugin ");
                                            loadPlugin(copy, null, isResume);
                                        }
                                    }, RxUtils.errorConsumer(TAG)));
                        } else {
                            observableEmitter.onNext(result);
                            observableEmitter.onComplete();
                        }
                    }
                });
                // This direct emission does not pass through the listener, so it completes the
                // stream without scheduling a retry.
                if (!loadPlugin(copy, null, isResume)) {
                    observableEmitter.onNext(LoadPluginListener.Result.PLUGIN_LOADER_NOT_INIT);
                    observableEmitter.onComplete();
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onSyncPluginCenterServerResult(boolean result) {
        MLog.infoTagged(TAG, "onSyncPluginCenterServerResult  result = %s", result);
        // On success, if no plugin is active or the active one is not in the enabled list, the
        // active plugin is closed and each enabled plugin is marked and loaded. Example: active X,
        // enabled [Y] closes X, force-marks Y with OTHER_PLUGIN_HAD_START, then loads Y. If X is
        // in the list, only X is reloaded.
        SinglePluginInfo activated = getCurrentActivatedPlugin();
        if (result) {
            if (pluginConfigCenter == null) {
                return;
            }
            List<SinglePluginInfo> needReloadPlugins = pluginConfigCenter.getEnabledPlugins();
            // contains relies on SinglePluginInfo equality, not on identity.
            if (activated == null || !needReloadPlugins.contains(activated)) {
                MLog.info(TAG, "onSyncPluginCenterServerResult load other plugin");
                closePlugin(activated);
                for (SinglePluginInfo pluginInfo : needReloadPlugins) {
                    MLog.infoTagged(TAG, "Start plugin by plugin center, plugin: %s", pluginInfo.toString());
                    if(!updateCurrentPluginState(pluginInfo, LoadPluginListener.Result.OTHER_PLUGIN_HAD_START, true, false)){
                        // once an update fails the remaining plugins are not loaded
                        return;
                    }
                    loadPlugin(pluginInfo);
                }
            } else {
                MLog.infoTagged(TAG, "onSyncPluginCenterServerResult reload plugin: %d", activated.pluginId);
                loadPlugin(activated);
            }
        } else {
            if (activated != null) {
                // On failure the active plugin is force-marked as GET_PLUGIN_INFO_FAILED with
                // delPluginInfo true; nothing is loaded.
                updateCurrentPluginState(activated, LoadPluginListener.Result.GET_PLUGIN_INFO_FAILED, true, true);
            }
        }
    }

    @Override
    public void unInit(String initTag) {
        // Only the tag that performed init can tear down; a mismatched tag is logged and ignored,
        // and the controller stays initialised.
        if (!initTag.equals(mInitTag)) {
            MLog.warnTagged(TAG, "unInit error : mInitTag = %s, tag = %s", mInitTag, initTag);
            return;
        }
        MLog.infoTagged(TAG, "PluginCenterController UnInit from %s", mInitTag);
        // Events are unbound first so bus events cannot reach the controller while it is being
        // torn down.
        onEventUnBind();
        CoreFactory.getCore(IPluginCenterCore.class).refreshPlugins();
        // The active plugin is closed while the loader still exists, because closePlugin only logs
        // an error once mPluginLoader is null.
        closePlugin(getCurrentActivatedPlugin());
        releaseAllDisposable();
        if (mPluginLoader != null) {
            mPluginLoader.release();
            mPluginLoader = null;
        }
        if (pluginConfigCenter != null) {
            pluginConfigCenter.stop();
        }
        // Resetting the tag means the next init does not try to unInit an owner that is already
        // gone.
        mInitTag = "";
    }

    /**
     * Created on the first bind and reused afterwards, so unbind and rebind go through the same
     * binder.
     */
    public EventBinder mEventBinder;

    @Override
    public void onEventBind() {
        if (mEventBinder == null) {
            mEventBinder = new PluginCenterController$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }

    /**
     * Ignored while any plugin is active. Otherwise the core's plugin list is searched and the
     * first entry with a matching id is set as the single plugin; when nothing matches, or the
     * list is missing, nothing changes.
     */
    public void notifyStartByPluginId(IPluginCenterClient_notifyStartByPluginId_EventArgs event) {
        long pluginId = event.getPluginId();
        MLog.infoTagged(TAG, "notifyStartByAndroidId pluginId: %s", pluginId);
        SinglePluginInfo activated = getCurrentActivatedPlugin();
        if (activated != null) {
            MLog.warnTagged(TAG, "had activated plugin, can not start another plugin : %s", pluginId);
            return;
        }
        PluginInfo pluginInfo = CoreFactory.getCore(IPluginCenterCore.class).getPluginInfo();
        if (pluginInfo != null && pluginInfo.plugs != null) {
            for (SinglePluginInfo pluginInfoItem : pluginInfo.plugs) {
                if (pluginInfoItem != null && pluginId == pluginInfoItem.pluginId) {
                    CoreFactory.getCore(IPluginCenterCore.class).setSinglePlugin(pluginInfoItem);
                    break;
                }
            }
        }
    }


    /**
     * Open responses are passed to the loader; when no loader exists they are dropped without a
     * log.
     */
    public void onPluginOpen(PluginCenterProtocol.PluginOpenRsp pluginOpenRsp) {
        MLog.infoTagged(TAG, "onPluginOpenRsp : %s", pluginOpenRsp.toString());
        if (mPluginLoader != null) {
            mPluginLoader.onPluginOpenResponse(pluginOpenRsp);
        }
    }
}
