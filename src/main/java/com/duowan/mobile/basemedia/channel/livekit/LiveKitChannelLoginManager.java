/*
 * Keeps one lazily created manager that subscribes itself to login-account changes when it is
 * created, and pushes each new uid into the LiveKit channel component. It also decides whether
 * leaving the LiveKit channel is skipped: only when enableLoginNotLeave is on, the user is an
 * audience member and the leave comes from a login change.
 */
package com.duowan.mobile.basemedia.channel.livekit;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginAccountChanged_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.channel.LiveKitChannelManager;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.common.RoleManager;
import com.yy.mobile.util.log.MLog;

public class LiveKitChannelLoginManager implements EventCompat {
    public static final String LOG_TAG = "LiveKitChannelLoginManager";
    /**
     * The static field is built on first access to Holder, which getInstance triggers, and class
     * initialization makes this creation happen once.
     */
    private static class Holder {
        public static final LiveKitChannelLoginManager INSTANCE = new LiveKitChannelLoginManager();

        public static LiveKitChannelLoginManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 是否忽略登录不离开流程, 默认支持
     */
    public boolean enableLoginNotLeave = true;

    public void setEnableLoginNotLeave(boolean enable) {
        MLog.info(LOG_TAG, "enableLoginNotLeave from %b to %b", enableLoginNotLeave, enable);
        enableLoginNotLeave = enable;
    }

    /**
     * Only logs, but calling getInstance().init() is what creates the instance and so binds its
     * event subscription.
     */
    public void init() {
        MLog.info(LOG_TAG, "init called");
    }

    private LiveKitChannelLoginManager() {
        onEventBind();
    }

    public void onLeaveChannel(boolean leaveByLogin) {
        boolean isAudienceRole = RoleManager.getInstance().isAudience();
        MLog.info(LOG_TAG, "onLeaveChannel, leaveByLogin: %b, isAudienceRole: %b", leaveByLogin, isAudienceRole);
        // Example: flag true, audience and leaveByLogin true keeps the channel. If any of them is
        // false, for example a non-audience role, leave2 runs.
        if (enableLoginNotLeave && isAudienceRole && leaveByLogin) {
            MLog.info(LOG_TAG, "ignore leave livekitchannel on account change");
        } else {
            LiveKitChannelManager.getInstance().leave2();
        }
    }

    public void onLoginAccountChange(IAuthClient_onLoginAccountChanged_EventArgs args) {
        MLog.info(LOG_TAG, "onLoginAccountChange update livekit old uid: %d, new uid: %d", args.getOldUid(), args.getNewUid());
        // 更新 Livekit uid
        AthRoomManager.instance.getLiveKitChannelComponentApi().updateUid(args.getNewUid());
    }

    public static LiveKitChannelLoginManager getInstance() {
        return LiveKitChannelLoginManager.Holder.getInstance();
    }

    public EventBinder eventBinder;
    @Override
    public void onEventBind() {
        // The binder is created once and reused, and its own guard keeps a repeat bind from
        // subscribing twice.
        if (eventBinder == null) {
            eventBinder = new LiveKitChannelLoginManager$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
