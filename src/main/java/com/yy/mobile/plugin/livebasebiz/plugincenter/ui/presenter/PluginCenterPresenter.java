/*
 * Drives the plugin center dialog. It loads the plugin list for the current channel, filters it
 * down to the plugins to display and feeds them into a PluginCenterAdapter. When the user selects
 * an item, it starts the plugin or holds it until an intercept result arrives. onCreate binds bus
 * events through PluginCenterPresenter$$EventBinder. initialize then takes the dialog extras,
 * fills the list, and subscribes to mutex events and to running-plugin changes. Login and
 * channel-join events reload the list, and a successful barrage event starts the held plugin.
 * Subscriptions live in disposables and refreshDisposable and are released in onDestroy.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter.ui.presenter;

import android.os.Bundle;
import android.view.View;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_clickAllNewPlugin_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_hidePluginCenter_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_updateRedDot_EventArgs;
import com.duowan.mobile.livebasebiz.plugincenter.data.ExSinglePluginInfo;
import com.duowan.mobile.livebasebiz.plugincenter.data.SinglePluginInfo;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.utils.CompatOptional;
import com.yy.datacenter.LiveRoomDataCenter;
import com.yy.datacenter.LiveRoomDataState;
import com.yy.datacenter.action.LiveRoomDataState_CurrentRunningPluginIdAction;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebasebiz.event.ITransChannelLianMaiClient_onQueryTransLianMaiAuth_EventArgs;
import com.yy.mobile.livebasebiz.transchannellianmai.ITransChannelLianMaiCore;
import com.yy.mobile.livebizwrapper.plugincenter.control.IPluginCenterCore;
import com.yy.mobile.livebizwrapper.plugincenter.data.PluginCenterBannerInfo;
import com.yy.mobile.livebizwrapper.plugincenter.data.PluginInfo;
import com.yy.mobile.livebizwrapper.slidefunction.events.SlideBizPluginAuthorityDismiss;
import com.yy.mobile.model.StateAction;
import com.yy.mobile.model.StateChangedEventArgs;
import com.yy.mobile.model.StateChangedListener2;
import com.yy.mobile.mvplifecycle2.MvpPresenterEvent;
import com.yy.mobile.mvplifecycle2.RxMvpPresenter;
import com.yy.mobile.plugin.livebasebiz.plugincenter.config.IPlugHiidoCore;
import com.yy.mobile.plugin.livebasebiz.plugincenter.control.PluginCenterLoadUtil;
import com.yy.mobile.plugin.livebasebiz.plugincenter.event.PluginBarrageEventArgs;
import com.yy.mobile.plugin.livebasebiz.plugincenter.event.PluginCenterMutexEventArgv;
import com.yy.mobile.plugin.livebasebiz.plugincenter.ui.component.PluginCenterComponent;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.statistic.IHiidoStatisticCore;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class PluginCenterPresenter extends RxMvpPresenter<PluginCenterComponent> implements
        PluginCenterAdapter.OnItemSelectListener {

    public static final String TAG = "PluginCenterPresenter";
    /**
     * The adapter is created lazily by getAdapter. adapterOf reads this field directly, so it
     * returns null until getAdapter has run once.
     */
    public PluginCenterAdapter adapter;
    public EventBinder binder;
    /**
     * Read from the "key_templateId" extra, defaulting to 0, and sent with every queryPluginInfo
     * request.
     */
    public long templateId = 0L;
    /**
     * Overwritten by each onQueryTransLianMaiAuth event and passed unchanged to
     * PluginCenterLoadUtil.startPluginChecked whenever a plugin is started.
     */
    public int authResultCode = -1; //-1表示还没请求到结果
    /**
     * Holds the mutex subscription. onDestroy disposes it, which also ends mutexDisposable.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    //等待拦截结果后再启动的插件
    public SinglePluginInfo pendingStartPlugin;
    /**
     * Read from "key_isowner". It decides whether the authority button is shown and whether
     * reportPluginStatistic sends the "anchor" or the "user" value.
     */
    public boolean isOwner;
    /**
     * Kept apart from disposables so initialize can tell whether a live running-plugin listener
     * already exists before creating another.
     */
    public Disposable refreshDisposable;
    /**
     * Checked by subscribeMutexEvent so repeated initialize calls keep a single mutex
     * subscription.
     */
    private Disposable mutexDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Events are bound at creation, before initialize, so handlers can fire while the view or
        // adapter is still missing. The handlers that touch them check for null or create the
        // adapter on demand.
        onEventBind();
    }

    @Override
    public void onDestroy() {
        // Unbinding comes first so bus handlers stop dispatching before the Rx subscriptions are
        // disposed and the base presenter is destroyed.
        onEventUnBind();
        RxUtils.dispose(disposables);
        RxUtils.dispose(refreshDisposable);
        super.onDestroy();
    }

    public Flowable<PluginCenterBannerInfo> getBannerFlowable() {
        // The core's banner stream is returned as is; no scheduler or lifecycle binding is applied
        // here.
        return CoreFactory.getCore(IPluginCenterCore.class).observeBanners();
    }

    /**
     * 初始化
     */
    public void initialize(Bundle extras) {
        // Arguments are restored first because initData queries with templateId, and isOwner must
        // be set before any statistic is reported.
        restoreArguments(extras);
        initData();
        subscribeMutexEvent();
        CoreFactory.getCore(ITransChannelLianMaiCore.class).releaseChannels();
        // A new listener is registered only when none exists or the old one is disposed, so
        // calling initialize again does not stack refresh callbacks.
        if (refreshDisposable == null || refreshDisposable.isDisposed()) {
            refreshDisposable = LiveRoomDataCenter.INSTANCE.subscribe2(new StateChangedListener2<LiveRoomDataState>() {
                @Override
                public List<Class<? extends StateAction>> getActionClasses() {
                    // Only the current-running-plugin action is listed, so other live-room state
                    // changes do not trigger a refresh.
                    List<Class<? extends StateAction>> list = new ArrayList<>();
                    list.add(LiveRoomDataState_CurrentRunningPluginIdAction.class);
                    return list;
                }

                @Override
                public void onStateChanged(StateChangedEventArgs<LiveRoomDataState> state) {
                    // The adapter may not have been created yet. adapterOf does not create it, so
                    // the refresh is skipped in that case.
                    if (adapterOf(PluginCenterPresenter.this) != null) {
                        adapterOf(PluginCenterPresenter.this).refreshActivatedPlugin();
                    }
                }
            });
        }
    }

    private void initData() {
        // The core's cached plugin info is shown immediately. loadPluginList then asks the server,
        // and the reply replaces the list when it arrives.
        showPluginInfo(this, CoreFactory.getCore(IPluginCenterCore.class).getPluginInfo());
        loadPluginList();
    }

    private void subscribeMutexEvent() {
        if (mutexDisposable != null && !mutexDisposable.isDisposed()) {
            return;
        }
        mutexDisposable = RxBus.getDefault().register(PluginCenterMutexEventArgv.class).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Consumer<PluginCenterMutexEventArgv>() {
            @Override
            public void accept(PluginCenterMutexEventArgv pluginCenterMutexEventArgv) throws Exception {
                // The toast names plugin A, the one already running. Only plugin B, the one that
                // was requested, gets a show statistic.
                final SinglePluginInfo activatedPlugin = pluginCenterMutexEventArgv.getPluginA();
                final SinglePluginInfo pendingPlugin = pluginCenterMutexEventArgv.getPluginB();
                showPlugin(PluginCenterPresenter.this, pendingPlugin);
                MLog.info(TAG, "onPluginCenterMutexEventArgv called , activatedPlugin=" + activatedPlugin + " , " +
                        "pendingStartPlugin=" + pendingPlugin);
                SingleToastUtil.showToast("正在进行“" + activatedPlugin.pluginName + "”");
            }
        }, RxUtils.errorConsumer(TAG, "PluginCenterMutexEventArgv error"));
        disposables.add(mutexDisposable);
    }

    private void restoreArguments(Bundle bundle) {
        // With no extras, isOwner stays false and templateId stays 0.
        if (bundle == null) {
            return;
        }
        isOwner = bundle.getBoolean("key_isowner");
        templateId = bundle.getLong("key_templateId", 0);
        // The authority button is shown only for the owner and only if the view exists at this
        // moment; nothing here shows it later.
        if (isOwner && getView() != null) {
          getView().setAuthorityButtonVisibility(View.VISIBLE);
        }
    }

    /**
     * 从插件中心插件ui界面选择插件
     */
    @Override
    public void onItemSelected(SinglePluginInfo pluginInfo, View itemView, int position) {
        if (pluginInfo == null) {
            return;
        }
        MLog.info(TAG, "onPluginItemSelect SinglePluginInfo : " + pluginInfo);
        // Reporting and read-marking happen before the branch, so intercepted and directly started
        // plugins are both recorded as selected.
        reportItemSelect(pluginInfo);
        markPluginRead(pluginInfo);
        // A plugin with id 146 is not started here. It is stored in pendingStartPlugin and the
        // plugin cache is cleared. It starts only when onBarrageReceived gets a successful
        // PluginBarrageEventArgs.
        if (pluginInfo.pluginId == 146) {
            pendingStartPlugin = pluginInfo;//拦截跳转请求
            IPluginCenterCore pluginCenterCore = CoreFactory.getCore(IPluginCenterCore.class);
            if (pluginCenterCore != null) {
                pluginCenterCore.clearPluginCache();
            }
        } else {
            //把预览标识重置
            CoreFactory.getCore(IPluginCenterCore.class).setPluginEnabled(pluginInfo.pluginId, false);
            startPlugin(pluginInfo);
        }
    }

    /**
     * 获取adapter
     */
    public PluginCenterAdapter getAdapter() {
        // The landscape flag is captured once, at creation. Later orientation changes reuse the
        // same adapter, and without a view it defaults to portrait.
        if (adapter == null) {
            boolean isLandscape = getView() != null && getView().isLandscape();
            adapter = new PluginCenterAdapter(isLandscape);
            adapter.setOnItemSelectListener(this);
        }
        return adapter;
    }

    /**
     * 点击插件项播放插件
     */
    private void startPlugin(SinglePluginInfo pluginInfo) {
        // If startPluginChecked refuses, for example because of the stored authResultCode, the
        // method returns early: no statistic is sent and the dialog stays open.
        final boolean plugin = PluginCenterLoadUtil.startPluginChecked(pluginInfo, authResultCode, true, null);
        if (!plugin) {
            return;
        }
        reportPluginStatistic(pluginInfo);
        if (getView() != null) {
            getView().dismissAllowingStateLoss();
        }

    }

    public void onBarrageReceived(PluginBarrageEventArgs pluginBarrageEventArgs) {
        MLog.info(TAG, "receivedInterceptInfo eventArgs: " + pluginBarrageEventArgs);
        // On success, the plugin held by onItemSelected is started through the same checked path.
        // On failure, the event's message is shown as a toast.
        if (pluginBarrageEventArgs.isSuccess()) {
            startPlugin(pendingStartPlugin);
        } else {
            SingleToastUtil.showToast(pluginBarrageEventArgs.getMessage());
        }
    }

    /**
     * Both login and channel join reload the list, because the query depends on the current uid
     * and channel.
     */
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs loginSuccess) {
        loginSuccess.getUid();
        loadPluginList();
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs onJoinChannelSuccess) {
        onJoinChannelSuccess.getChannelInfo();
        loadPluginList();
    }

    public void onQueryTransLianMaiAuth(ITransChannelLianMaiClient_onQueryTransLianMaiAuth_EventArgs eventArgs) {
        int authResultCode = eventArgs.getAuthResult();
        MLog.info(TAG, "onQueryTransLianMaiAuth : authResultCode=" + authResultCode);
        this.authResultCode = authResultCode;
    }

    public void onHidePluginCenter(IPluginCenterClient_hidePluginCenter_EventArgs hideUI) {
        // The dismiss runs only when a view exists and its activity passes
        // ActivityCheckUtils.isActivityValid. That keeps it from acting on a finished activity.
        getOptionalView().notNull(new CompatOptional.Function<PluginCenterComponent>() {
            @Override
            public void apply(PluginCenterComponent dialog) {
                if (ActivityCheckUtils.isActivityValid(dialog.getActivity())) {
                    dialog.dismissAllowingStateLoss();
                }
            }
        });
    }

    public void onAuthorityDismiss(SlideBizPluginAuthorityDismiss dismiss) {
        if (getView() == null) return;
        getView().onPluginAuthorityDismiss(dismiss);
    }

    public void onUpdateRedDot(IPluginCenterClient_updateRedDot_EventArgs eventArgs) {
        CoreFactory.getCore(IPluginCenterCore.class).setPluginEnabled(eventArgs.redDotCount, eventArgs
                .redDotVisible);
        // The whole adapter is redrawn so items reflect the updated state from the core.
        getAdapter().notifyDataSetChanged();
    }

    //清除插件的新插件标记
    private void markPluginRead(SinglePluginInfo pluginInfo) {
        // The flag is cleared on the item itself first, so selecting the same item again does not
        // repeat the core call or the event post.
        if (pluginInfo.isNewPlugin) {
            pluginInfo.isNewPlugin = false;
            final long pluginId = pluginInfo.pluginId;
            String pluginKey = "";
            // Long.MIN_VALUE marks a missing numeric id. For example, pluginId 12 gives the key
            // "12". With no id, an ExSinglePluginInfo uses its identification, and any other item
            // keeps the empty key.
            if (pluginId != Long.MIN_VALUE) {
                pluginKey = String.valueOf(pluginId);
            } else if (pluginInfo instanceof ExSinglePluginInfo) {
                pluginKey = ((ExSinglePluginInfo) pluginInfo).identification;
            }
            CoreFactory.getCore(IPluginCenterCore.class).selectPlugin(pluginKey);
            // When the core reports its plugins as not loaded, an all-new-plugins click event is
            // posted on the default bus.
            if (!CoreFactory.getCore(IPluginCenterCore.class).isPluginLoaded()) {
                RxBus.getDefault().post(new IPluginCenterClient_clickAllNewPlugin_EventArgs());
            }
        }
    }

    private void loadPluginList() {
        if (getView() == null) {
            return;
        }

        // When logged out, the tips are shown. If a valid channel follows, the GONE call below
        // hides them again, so they stay visible only when there is no channel either.
        if (!LoginUtil.isLogined()) {
            getView().setNoDataTipsVisibility(View.VISIBLE);
        }

        final ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
        // A null channel or a topSid of 0 or less means there is nothing to query. The tips stay
        // visible and no request is sent.
        if (channelInfo == null || channelInfo.topSid <= 0) {
            getView().setNoDataTipsVisibility(View.VISIBLE);
            return;
        }

        getView().setNoDataTipsVisibility(View.GONE);
        // bindUntilEvent(DESTROY) ends the request when the presenter is destroyed, and results
        // are applied on the main thread. An error leaves the current list untouched.
        CoreFactory.getCore(IPluginCenterCore.class).queryPluginInfo(LoginUtil.getCurrentUid(), channelInfo.topSid,
                channelInfo.subSid, templateId)
                .compose(bindUntilEvent(MvpPresenterEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PluginInfo>() {
                    @Override
                    public void accept(PluginInfo pluginInfo) throws Exception {
                        showPluginInfo(PluginCenterPresenter.this, pluginInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * An item is kept only if autoLoad is true. Among those, an ExSinglePluginInfo is always kept.
     * Any other item also needs showIcon and must not already be authorized in the core. With no
     * core, the result is empty, which ends with the no-data tips.
     */
    private List<SinglePluginInfo> filterVisiblePlugins(List<SinglePluginInfo> plugInfos) {
        List<SinglePluginInfo> visiblePlugins = new ArrayList<>();
        IPluginCenterCore pluginCenterCore = CoreFactory.getCore(IPluginCenterCore.class);
        if (pluginCenterCore == null) return visiblePlugins;
        for (SinglePluginInfo plugInfo : plugInfos) {
            if (!plugInfo.autoLoad) continue;
            if (plugInfo instanceof ExSinglePluginInfo) {
                visiblePlugins.add(plugInfo);
            } else if (plugInfo.showIcon && !pluginCenterCore.isPluginAuthorized(plugInfo.pluginId)) {
                //已有权限的插件不在此展示
                visiblePlugins.add(plugInfo);
            }
        }
        return visiblePlugins;
    }

    private void applyPluginInfo(PluginInfo pluginInfo) {
        if (getView() == null) {
            return;
        }
        // Null info or a null plugs list shows the tips and leaves the adapter's current data in
        // place.
        if (pluginInfo != null && pluginInfo.plugs != null) {
            List<SinglePluginInfo> v = filterVisiblePlugins(pluginInfo.plugs);
            final PluginCenterAdapter adapter = getAdapter();
            adapter.updateData(v);
            // The filtered count sizes the dialog window. For example, 0 items shows the tips,
            // while 5 items hides them and sizes the window for 5.
            int size = FP.sizeOf((Collection) v);
            getView().updateWindowSize(size);
            if (size <= 0) {
                getView().setNoDataTipsVisibility(View.VISIBLE);
            } else {
                getView().setNoDataTipsVisibility(View.GONE);
            }
        } else {
            getView().setNoDataTipsVisibility(View.VISIBLE);
        }
    }

    /**
     * These static helpers let the anonymous listeners reach presenter members. adapterOf returns
     * the field without creating the adapter.
     */
    public static PluginCenterAdapter adapterOf(PluginCenterPresenter presenter) {
        return presenter.adapter;
    }

    public static void showPlugin(PluginCenterPresenter presenter, SinglePluginInfo pluginInfo) {
        presenter.reportItemShow(pluginInfo);
    }

    public static void showPluginInfo(PluginCenterPresenter presenter, PluginInfo pluginInfo) {
        presenter.applyPluginInfo(pluginInfo);
    }

    /**
     * 自定义插件上报
     */
    private void reportPluginStatistic(SinglePluginInfo pluginInfo) {
        // The config map is keyed "plug_id_" plus the id, such as "plug_id_12". isOwner selects
        // the "anchor" or "user" entry. A missing entry or value sends nothing.
        Map<String, String> hiidoItem =
                CoreFactory.getCore(IPlugHiidoCore.class).getConfigData().hiidoMap.get("plug_id_" + pluginInfo.pluginId);
        if (hiidoItem != null) {
            String eventValue;
            if (isOwner) {
                eventValue = hiidoItem.get("anchor");
            } else {
                eventValue = hiidoItem.get("user");
            }
            if (eventValue != null) {
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(),
                        "51710", eventValue);
            }
        }
    }

    private void reportItemSelect(SinglePluginInfo pluginInfo) {
        // Carries the plugin id as key1. reportItemShow builds the same payload and differs only
        // in the last event argument.
        Property property = new Property();
        property.putString("key1", String.valueOf(pluginInfo.pluginId));
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51320"
                , "0002", property);
    }

    private void reportItemShow(SinglePluginInfo pluginInfo) {
        // Reached only through showPlugin, from the mutex handler, for the plugin that was
        // requested while another was running.
        Property property = new Property();
        property.putString("key1", String.valueOf(pluginInfo.pluginId));
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51320"
                , "0003", property);
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // One binder is reused across bind calls. bindEvent returns early while its invoke flag is
        // already set, so repeated onEventBind calls do not double-subscribe.
        if (binder == null) {
            binder = new PluginCenterPresenter$$EventBinder();
        }
        binder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (binder != null) {
            binder.unBindEvent();
        }
    }
}
