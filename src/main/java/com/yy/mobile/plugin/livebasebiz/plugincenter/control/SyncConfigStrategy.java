/*
 * Turns network, app foreground/background, login and channel events into plugin sync requests on
 * a SyncListener. Each event asks for either a full sync (requestFullSync) or an incremental one
 * (requestSync(true)). onEventBind creates the generated binder and binds it, after which the
 * binder calls the public on* handlers here; onEventUnBind releases it. The class also keeps the
 * last joined channel's ids and the time the app last went to the background. The join and
 * back-to-foreground handlers compare against these to decide what to do.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter.control;

import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onOwRightChange_EventArgs;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebizwrapper.plugincenter.control.IPluginCenterCore;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelRolesChange_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onBack2foreground_EventArgs;
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onFore2background_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.utils.IConnectivityCore;

/**
 * 控制插件同步时机的事件监听
 */
public class SyncConfigStrategy extends EmptyEventCompat {

    public static final String TAG = "SyncConfigStrategy";
    /**
     * Created on the first onEventBind and kept afterwards, so later binds reuse the same binder.
     */
    public EventBinder eventBinder;
    /** 上次加入的channel的topSid，通过加入channel的事件获取 */
    public long currentTopSid = 0;
    /** 上次加入的channel的subSid，通过加入channel的事件获取 */
    public long currentSubSid = 0;
    /** 最后一次退到后台的时刻 */
    public long lastForegroundTime = 0;
    /**
     * May be null. Every handler checks it and then sends no request, though onKickOff and
     * onJoinChannelSuccess still refresh plugins.
     */
    public SyncListener listener;

    public SyncConfigStrategy(SyncListener listener) {
        this.listener = listener;
    }

    private void setCurrentChannel(ChannelInfo channelInfo) {
        if (channelInfo != null) {
            MLog.info(TAG, "setCurrentChannel old topsid: %d, old subsid: %d, new topsid: %d, new subsid: %d",
                    currentTopSid, currentSubSid, channelInfo.topSid, channelInfo.subSid);
            currentTopSid = channelInfo.topSid;
            currentSubSid = channelInfo.subSid;
        }
    }
    /** 切换房间时 更新当前的topsid subsid，有变化时返回true */
    private boolean updateCurrentChannel(ChannelInfo channelInfo) {
        if (channelInfo == null) {
            MLog.info(TAG, "updateCurrentChannel failed, because channelInfo is null, old topsid: %d, old subsid: %d", currentTopSid, currentSubSid);
            return false;
        }

        // Either id differing counts as a change. Example: with both ids still 0, joining topSid
        // 100 / subSid 200 returns true; joining 100/200 again returns false; moving to 100/201
        // returns true.
        if (channelInfo.topSid != currentTopSid || channelInfo.subSid != currentSubSid) {
            MLog.info(TAG, "updateCurrentChannel old topsid: %d, old subsid: %d, new topsid: %d, new subsid: %d",
                    currentTopSid, currentSubSid, channelInfo.topSid, channelInfo.subSid);
            setCurrentChannel(channelInfo);
            return true;
        }
        return false;
    }
    /** 网络状态变化 非不可用回调 onSync，增量*/
    public void onConnectivityChange(IConnectivityClient_onConnectivityChange_EventArgs arg) {
        // Only a move out of NetworkUnavailable triggers a sync. A change between two available
        // states, or into NetworkUnavailable, does nothing.
        if (arg.getOldState() == IConnectivityCore.ConnectivityState.NetworkUnavailable
                && listener != null) {
            if (arg.getNewState() != IConnectivityCore.ConnectivityState.NetworkUnavailable) {
                listener.requestSync(true);
                MLog.info(TAG, "#onSync onNetworkConnectChange");
            }
        }
    }
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs arg) {
        ChannelInfo tmpChannelInfo = arg.getChannelInfo();
        MLog.info(TAG, "#onSync onJoinChannelSuccess %d",
                (tmpChannelInfo != null ? tmpChannelInfo.subSid : 0));
        //更新ChannelInfo
        if (updateCurrentChannel(tmpChannelInfo)) {
            CoreFactory.getCore(IPluginCenterCore.class).refreshPlugins();
            PluginCenterController.INSTANCE.closeActivatedPlugin();
        }
        if (listener != null) {
            listener.requestSync(true);
        }
    }
    /** 登陆 onSync 全量 */
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs arg) {
        MLog.info(TAG, "#onSync onLoginSucceed");
        if (listener != null ) {
            listener.requestFullSync();
        }

    }
    /** 保存最后一次退到后台的时间 在onBack2foreground比较时间差 */
    public void onFore2background(IForeBackgroundClient_onFore2background_EventArgs arg) {
        // Read only by onBack2foreground, to measure how long the app stayed in the background.
        lastForegroundTime = System.currentTimeMillis();
    }
    /** 后台->到前台 如果有可用网络
     *  同时 最后一次退到后台的时刻与当前时间比大于1分钟 全量 同步插件列表 onSync*/
    public void onBack2foreground(IForeBackgroundClient_onBack2foreground_EventArgs arg) {
        IConnectivityCore connectivityCore = IConnectivityCore.getInstance();
        if ((connectivityCore != null) && (listener != null)
                && (connectivityCore.getState()
                != IConnectivityCore.ConnectivityState.NetworkUnavailable)
                && ((System.currentTimeMillis() - lastForegroundTime) >= 60000L)) {
            listener.requestFullSync();
            MLog.info(TAG, "#onSync onBack2ForegroundEvent");
        }
    }
    /** 权限变化 如果被改的是自己 全量*/
    public void onChannelRolesChange(IChannelLinkClient_onChannelRolesChange_EventArgs arg) {
        long callbackUid = arg.getUid();
        MLog.info(TAG, "#onSync onChannelRolesChange");

        // Role changes for other users only log; the uid must equal the logged-in user's.
        if (callbackUid == LoginUtil.getCurrentUid()) {
            if (listener != null) {
                listener.requestFullSync();
            }
        }
    }
    /** 收到当前房间登陆用户的角色列表 onSync*/
    public void onChannelCurrentLoginRolers(IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs arg) {
        MLog.info(TAG, "#onSync onChannelCurrentLoginRolers ");
        if (listener != null) {
            listener.requestSync(true);
        }
    }
    /** 被踢 刷新插件 全量 */
    public void onKickOff(IAuthClient_onKickOff_EventArgs arg) {
        MLog.info(TAG, "#onSync onKickOff");
        // Plugins are refreshed even when listener is null.
        CoreFactory.getCore(IPluginCenterCore.class).refreshPlugins();

        if (listener != null) {
            listener.requestFullSync();

        }
    }
    /** 身份变化 全量 */
    public void onOwRightChange(IPluginCenterClient_onOwRightChange_EventArgs arg) {
        MLog.info(TAG, "#onSync onOwRightChange getPlugins");
        if (listener != null) {
            listener.requestFullSync();
        }
    }
    /**
     * Always asks for a full sync when a listener exists; nothing is logged when listener is null.
     */
    public void onChannelTuoRenChanged(IChannelLinkClient_onChannelTuoRenChanged_EventArgs arg) {
        if (listener != null) {
            listener.requestFullSync();
            MLog.info(TAG, "#onSync onChannelTuoRenChanged");
        }
    }

    @Override
    public void onEventBind() {
        // super runs first, then the binder subscribes this object to the bus.
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new SyncConfigStrategy$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Does nothing if onEventBind never ran; the binder is kept, not cleared, after unbinding.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    /**
     * Package-private callback; every call in this class passes true to requestSync.
     */
    interface SyncListener {

        /**
         * 请求全量跟新插件
         */
        void requestFullSync();

        /**
         * 请求增量更新插件
         */
        void requestSync(boolean onSync);
    }
}
