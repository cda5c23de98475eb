/*
 * Starts a plugin update through PluginUpdateProxy when the owner calls updatePluginConfig and
 * again after every successful channel join. At most one update subscription is kept. The work
 * runs on the io scheduler and its outcome is only logged on the main thread. onInit binds the
 * join event through the generated binder, and release unbinds it and cancels any running update.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter.control;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.manager.PluginUpdateProxy;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SmallPluginConfig extends EmptyEventCompat {

    public static final String TAG = "SmallPluginConfig";
    public Disposable updateDisposable = null;
    public EventBinder eventBinder;
    /**
     * Passed to updatePluginsWithRetry as the retry count for one update run.
     */
    public static final int UPDATE_RETRY_COUNT = 3;

    public void onInit() {
        onEventBind();
    }


    /**
     * Called by the binder for each join-channel event, so every join restarts the update.
     */
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs event) {
        updatePluginConfig();
    }

    public void release() {
        onEventUnBind();
        RxUtils.dispose(updateDisposable);
    }


    public void updatePluginConfig() {
        // Cancels any update still running, so back-to-back joins leave only the latest
        // subscription active.
        RxUtils.dispose(updateDisposable);
        updateDisposable = PluginUpdateProxy.INSTANCE.updatePluginsWithRetry(5L,
                UPDATE_RETRY_COUNT, new int[]{2})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        MLog.info(TAG, "all plugins update success");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.errorWithThrowableTag(TAG, "updatePluginConfig fail", throwable);
                    }
                });

    }


    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across bind and unbind cycles, so rebinding after
        // release works without a new instance.
        if (eventBinder == null) {
            eventBinder = new SmallPluginConfig$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
