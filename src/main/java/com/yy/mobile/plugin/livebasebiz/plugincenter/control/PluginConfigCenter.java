/*
 * Keeps the plugin-center configuration for the current channel in sync with the server. start()
 * first lets SmallPluginConfig bind its join-channel event and begin a plugin update, then runs
 * one sync, then binds SyncConfigStrategy, which later calls requestSync or requestFullSync.
 * syncConfig runs only while in a channel and while no request is in flight; the syncing flag is
 * set on subscribe and cleared in the success or error callback on the main thread. Results reach
 * the ConfigResultListener only if the user is still in a channel when the response arrives.
 * stop() cancels the pending request and unbinds both helpers.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter.control;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.livebasebiz.plugincenter.data.SinglePluginInfo;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebizwrapper.plugincenter.control.IPluginCenterCore;
import com.yy.mobile.livebizwrapper.plugincenter.data.PluginInfo;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class PluginConfigCenter implements SyncConfigStrategy.SyncListener{

    public static final String TAG = "PluginConfigCenter";
    public SyncConfigStrategy syncStrategy;
    /**
     * True from subscribe until a callback runs; while set, syncConfig ignores calls unless
     * requestSync(true) clears it first.
     */
    public boolean syncing = false;
    public Disposable syncDisposable;
    /**
     * retry(2) resubscribes up to twice on error, so the server is tried at most three times
     * before the error callback runs.
     */
    public static final int RETRY_COUNT = 2;
    public SmallPluginConfig smallPluginConfig;
    public ConfigResultListener resultListener;

    public PluginConfigCenter(ConfigResultListener resultListener) {
        smallPluginConfig = new SmallPluginConfig();
        this.resultListener = resultListener;
        syncStrategy = new SyncConfigStrategy(this);
    }

    public void start() {
        // stop() disposes the request without clearing this flag, because a disposed request never
        // runs its callbacks, so a restart must reset it or no sync would ever start.
        syncing = false;
        smallPluginConfig.onInit();
        smallPluginConfig.updatePluginConfig();
        syncConfig();
        MLog.info(TAG, "#onSync onCreate");
        syncStrategy.onEventBind();
    }

    public void stop() {
        RxUtils.dispose(syncDisposable);
        smallPluginConfig.release();
        syncStrategy.onEventUnBind();
    }

    private boolean hasTopChannel() {
        // A top channel id above zero is taken to mean the user is inside a channel.
        return ChannelApi.Factory.get().getCurrentChannelInfo().topSid > 0;
    }

    private void notifyResult(boolean result) {
        if (resultListener != null) {
            resultListener.onSyncPluginCenterServerResult(result);
        }
    }

    /**
     * Falls back to an empty PluginInfo when the core or its info is missing, so the result is
     * never null; a null plugs list gives an empty list.
     */
    public List<SinglePluginInfo> getEnabledPlugins() {
        List<SinglePluginInfo> mList = new ArrayList<>();
        IPluginCenterCore core = CoreFactory.getCore(IPluginCenterCore.class);
        PluginInfo pluginInfo = new PluginInfo();
        if (core != null && core.getPluginInfo() != null) {
            pluginInfo = core.getPluginInfo();
        }
        ArrayList<SinglePluginInfo> plugs = pluginInfo.plugs;
        if (plugs == null) {
            return mList;
        }
        for (SinglePluginInfo info : plugs) {
            if (isPluginEnabled(info)) {
                mList.add(info);
            }
        }
        return mList;
    }

    @Override
    public void requestFullSync() {
        // Leaves the syncing flag alone, so this call is dropped while another request is running.
        syncConfig();
    }

    @Override
    public void requestSync(boolean isFullSync) {
        // A full sync clears the flag so syncConfig goes ahead and replaces any running request.
        if (isFullSync) {
            syncing = false;
        }
        syncConfig();
    }

    public boolean acceptPlugin(SinglePluginInfo info) {
        return true;
    }

    public List<SinglePluginInfo> getCachedPlugins() {
        return null;
    }

    public void syncConfig() {
        // 只在已进入频道且没在同步时，才去同步
        if (!hasTopChannel() || syncing) {
            return;
        }
        // Cancels the previous request so only one subscription is active; its callbacks will not
        // run, which is why syncing is set again just below.
        RxUtils.dispose(syncDisposable);
        syncing = true;
        syncDisposable = CoreFactory.getCore(IPluginCenterCore.class)
                .observePluginInfo(LoginUtil.getCurrentUid(), ChannelApi.Factory.get().getCurrentChannelInfo().topSid, ChannelApi.Factory.get().getCurrentChannelInfo().subSid)
                .retry(RETRY_COUNT)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pluginInfo -> {
                    // Checked again at delivery time because the user may have left the channel
                    // while the request ran; in that case no result is reported.
                    boolean isForegroundView = hasTopChannel();
                    MLog.info(TAG, "sync config success " + isForegroundView);
                    syncing = false;
                    if (isForegroundView) {
                        notifyResult(true);
                    }
                }, throwable -> {
                    syncing = false;
                    if (hasTopChannel()) {
                        notifyResult(false);
                    }
                    MLog.errorWithThrowableTag(TAG, "sync config error ", throwable);
                });
    }

    private boolean isPluginEnabled(SinglePluginInfo singlePluginInfo) {
        IPluginCenterCore core = CoreFactory.getCore(IPluginCenterCore.class);
        if (singlePluginInfo == null || core == null) {
            return false;
        }
        // A plugin the core reports as authorized is not counted as enabled here.
        if (core.isPluginAuthorized(singlePluginInfo.pluginId)) {
            return false;
        }
        // A plugin must be live and have an id other than Long.MIN_VALUE to count.
        return singlePluginInfo.living && singlePluginInfo.pluginId != Long.MIN_VALUE;
    }

   interface ConfigResultListener {
        void onSyncPluginCenterServerResult(boolean result);
    }
}
