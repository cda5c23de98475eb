/*
 * Caches server-pushed live filtering settings and answers ILiveFilterCore queries from those
 * cached fields. The constructor binds bus events at once and hands YYTaskExecutor a task, with a
 * 2000 value, that subscribes to LiveChatFiltrationData from Publess and handles each update on
 * the main thread. Login success with a positive uid, join-channel success and reloadConfig each
 * ask Publess for an update. New data then arrives through that subscription and overwrites the
 * fields. One flag is also persisted in CommonPref, so isStopKeepAlive answers from storage rather
 * than from memory.
 */
package com.duowan.mobile.basemedia.channel.config;

import com.duowan.mobile.basemedia.api.channel.config.ILiveFilterCore;
import com.duowan.mobile.basemedia.api.channel.config.LiveChatFiltrationData;
import com.duowan.mobile.basemedia.api.plugininterface.IPluginACore;
import com.duowan.mobile.basemedia.utils.PluginEntLiveUtil;
import com.duowan.mobile.basemedia.watchlive.event.OnJoinChannelSuccessForBaseMedia;
import com.example.configcenter.Publess;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求直播中某些过滤状态.
 *
 */
public class LiveFilterCoreImpl extends AbstractBaseCore implements ILiveFilterCore {

    public static final String TAG = "LiveFilterCoreImpl";

    public EventBinder eventBinder;
    public boolean needClientFilter = true;
    /**
     * Keyed by top channel id; each update replaces the whole map, so a null from the update
     * leaves it null, which the lookup guards against.
     */
    public Map<Long, Long> werewolfChannelMap = new HashMap<>();
    public boolean chatEnabled = true;
    public boolean h265Support = false;
    /**
     * The stored value is compared with each update to decide whether to request the mic again.
     */
    public int bulletScreenState = 0;
    public int useNewYYVideoLib = 0;
    public List<String> whiteList = new ArrayList<>();
    /**
     * Default used until the first config update arrives.
     */
    public int gameMinBuffer = 4000;
    public boolean serviceSwitchOpen = false;
    public boolean serviceSingleMode = false;
    /**
     * Preference key under which saveStopBindServiceMode stores the flag that isStopKeepAlive
     * reads back.
     */
    public static final String STOP_BIND_SERVICE_MODE_KEY = "IS_STOP_BINDSERVICE_MODE";
    public boolean stopKeepAlive = false;

    public LiveFilterCoreImpl() {
        onEventBind();
        // Event binding happens immediately, but the config subscription is deferred; until it
        // runs and data arrives, the getters return the field defaults.
        YYTaskExecutor.execute(new Runnable(){
            @Override
            public void run() {
                subscribeConfigUpdates();
            }
        }, 2000);
    }

    private void subscribeConfigUpdates() {
        Publess.of(LiveChatFiltrationData.class).concern()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LiveChatFiltrationData>() {
                    @Override
                    public void accept(LiveChatFiltrationData liveChatFiltrationData) throws Exception {
                        MLog.info(TAG, "[ConfigListener] [onUpdate]:" + liveChatFiltrationData);
                        needClientFilter = liveChatFiltrationData.isNeedClientFilter;
                        werewolfChannelMap = liveChatFiltrationData.werewolfChannelMap;
                        h265Support = liveChatFiltrationData.isH265Support;
                        whiteList = liveChatFiltrationData.whiteList;
                        // These locals shadow fields of the same names, which is why the writes
                        // below go through LiveFilterCoreImpl.this.
                        int useNewYYVideoLib = liveChatFiltrationData.useNewYYVideoLib;
                        int bulletScreenState = liveChatFiltrationData.bulletScreenState;
                        // Must run before the field is overwritten below: a change, such as stored
                        // 0 and incoming 1, requests the mic through IPluginACore, but only when
                        // the ent live core is present.
                        if (getBulletScreenState() != bulletScreenState && PluginEntLiveUtil.getEntLiveCore() != null) {
                            CoreFactory.getCore(IPluginACore.class).requestMic();
                        }
                        LiveFilterCoreImpl.this.bulletScreenState = liveChatFiltrationData.bulletScreenState;
                        // Only a changed value is written and logged; the %b argument prints true
                        // when the stored value is 1.
                        if (getUseNewYYVideoLib() != useNewYYVideoLib) {
                            LiveFilterCoreImpl.this.useNewYYVideoLib = useNewYYVideoLib;
                            MLog.infoFormat(TAG, "set userNewVideo lib = %b", getUseNewYYVideoLib() == 1);
                        }
                        gameMinBuffer = liveChatFiltrationData.gameMinBuffer;
                        serviceSwitchOpen = liveChatFiltrationData.isServiceSwitchOpen;
                        serviceSingleMode = liveChatFiltrationData.isServiceSingleMode;
                        stopKeepAlive = liveChatFiltrationData.stopKeelAlive;
                        // Persists the stop-bind flag only when it differs from the stored value,
                        // which avoids redundant preference writes.
                        saveStopBindServiceMode(liveChatFiltrationData);
                    }
                }, RxUtils.errorConsumer(TAG, "LiveChatFiltrationData error"));
    }


    @Override
    public boolean isServiceSingleMode() {
        return serviceSingleMode;
    }

    @Override
    public boolean isVrReplayBlackList() {
        return serviceSwitchOpen;
    }

    @Override
    public void setServiceSwitchOpen(boolean serviceSwitchOpen) {
        this.serviceSwitchOpen = serviceSwitchOpen;
    }

    @Override
    public boolean isArLiveBlackList() {
        return chatEnabled;
    }

    @Override
    public boolean isVrLiveBlackList() {
        return h265Support;
    }

    @Override
    public int getBulletScreenState() {
        return bulletScreenState;
    }

    @Override
    public int getUseNewYYVideoLib() {
        return useNewYYVideoLib;
    }

    @Override
    public List<String> getWhiteList() {
        return whiteList;
    }

    @Override
    public boolean isInWhiteList(String suuid) {
        // A null list from an update yields false here rather than an exception.
        if (whiteList != null && whiteList.contains(suuid)) {
            return true;
        }
        return false;
    }


    @Override
    public int getGameMinBuffer() {
        return gameMinBuffer;
    }

    @Override
    public boolean isOnePieceStockSwitch() {
        return stopKeepAlive;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused; a repeated bind relies on the binder's own
        // once-only guard.
        if (eventBinder == null) {
            eventBinder = new LiveFilterCoreImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // With no binder created yet, only the superclass unbinding runs.
        if (null != eventBinder) {
            eventBinder.unBindEvent();
        }
    }

    /**
     * 登陆成功，再更新配置.
     */
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs eventArgs) {
        long uid = eventArgs.getUid();
        MLog.info(TAG, "onLoginSucceed, uid:" + uid);
        // A non-positive uid skips the refresh, so only a positive uid triggers a config update.
        if (uid > 0) {
            Publess.of(LiveChatFiltrationData.class).update();
        }
    }

    /**
     * 加入频道成功，再更新配置.
     */
    public void onJoinChannelSuccess(OnJoinChannelSuccessForBaseMedia joinSuccess) {
        reloadConfig();
    }

    @Override
    public void reloadConfig() {
        MLog.info(TAG, "requestChatClientFilterState");
        // update only requests fresh data; the result arrives asynchronously through the
        // subscription made in subscribeConfigUpdates.
        Publess.of(LiveChatFiltrationData.class).update();
    }

    @Override
    public boolean isInWerewolfChannel(long topSid, long subSid) {
        if (werewolfChannelMap != null && werewolfChannelMap.containsKey(topSid)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isServiceSwitchOpen() {
        return serviceSwitchOpen;
    }

    @Override
    public boolean isStopBindServiceMode() {
        return needClientFilter;
    }

    @Override
    public boolean isStopKeepAlive() {
        // Reads storage, not memory, so it returns the last persisted value, or false if none was
        // saved, even before this run's first update.
        return CommonPref.getInstance().getBoolean(STOP_BIND_SERVICE_MODE_KEY, false);
    }

    private void saveStopBindServiceMode(LiveChatFiltrationData liveChatFiltrationData) {
        boolean stopBindServiceModeInPref = CommonPref.getInstance().getBoolean(STOP_BIND_SERVICE_MODE_KEY, false);
        if (stopBindServiceModeInPref != liveChatFiltrationData.isStopBindServiceMode) {
            CommonPref.getInstance().putBoolean(STOP_BIND_SERVICE_MODE_KEY, liveChatFiltrationData.isStopBindServiceMode);
        }
    }


}
