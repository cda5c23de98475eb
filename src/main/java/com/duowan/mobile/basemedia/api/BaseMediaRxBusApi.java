/*
 * Sends live-scene events over the default RxBus, keeps the latest event of each class, and holds
 * events back until the Ent plugin reports ready. postEvent and postNeedLivePluginState post right
 * away and, while the ready flag is false, save the event by class in the delay map.
 * onEntLivePluginReady sets the flag and posts that map again. Both maps keep one event per class,
 * so a later event replaces an earlier one of the same class.
 */
package com.duowan.mobile.basemedia.api;

import com.yy.mobile.RxBus;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.yypassistant.YYPReceiverForLivePlugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * 控制，管理所有的rxbus事件
 */
public enum BaseMediaRxBusApi {
    INSTANCE;

    public static final String TAG = "BaseMediaRxBusApi";
    public static final int EVENT_INIT_CAPACITY = 8;
    /**
     * Ent插件是否已准备好
     */
    public volatile boolean mIsEntLivePluginReady = false;
    /**
     * 事件map
     */
    public Map<Class, Object> mEventMap = new ConcurrentHashMap<>(EVENT_INIT_CAPACITY);
    /**
     * 延迟发送event:key 一般是事件关联的 class -> event类
     */
    public Map<Class, Object> mDelayPostEventMap = new ConcurrentHashMap<>(EVENT_INIT_CAPACITY);

    /**
     * 清空所有保存的event
     */
    public void clearAllEvents() {
        MLog.info(TAG, "clearAllEvents");
        mEventMap.clear();
        mDelayPostEventMap.clear();
    }

    public boolean containsEvent(Class eventClazz) {
        if (null == eventClazz) {
            MLog.error(TAG, "containsEvent: null eventClass");
            return false;
        }
        return mEventMap.containsKey(eventClazz);
    }

    /**
     * Returns the last event of exactly this class given to postEvent, or null. A subclass event
     * is stored under its own class, so a lookup by its superclass misses it.
     */
    public <T> T getEvent(Class<T> eventClazz) {
        if (null == eventClazz) {
            MLog.error(TAG, "getEvent: null eventClass");
            return null;
        }
        return (T) mEventMap.get(eventClazz);
    }

    public boolean isEntLivePluginReady() {
        return mIsEntLivePluginReady;
    }

    /**
     * 收到ent插件启动完成的消息
     */
    public void onEntLivePluginReady() {
        MLog.info(TAG, "onEntLivePluginReady");
        // The flag is set before the replay so saveDelayEvent stops adding entries. The delay map
        // is not emptied, so its events stay until clearAllEvents.
        mIsEntLivePluginReady = true;
        YYPReceiverForLivePlugin.getInstance().unregister();
        printEventMap();
        postAllDelayEvent();
    }

    /**
     * 广播直播场景的任意event
     */
    public void postEvent(Object eventObject) {
        if (MLog.isDebuggable3()) {
            MLog.debugWithObject(TAG, "postEvent: mIsEntLivePluginReady:%b, event:%s",
                    mIsEntLivePluginReady, eventObject);
        }
        if (eventObject != null) {
            mEventMap.put(eventObject.getClass(), eventObject);
        }
        RxBus.getDefault().post(eventObject);
        saveDelayEvent(eventObject);
    }

    /**
     * @param pluginEvent    需要等到Ent插件准备好之后才能发送
     */
    public void postNeedLivePluginState(Object basemediaEvent, Object pluginEvent) {
        // basemediaEvent always goes out now, and pluginEvent waits unless the plugin is ready.
        // Unlike postEvent, neither event is recorded in mEventMap.
        RxBus.getDefault().post(basemediaEvent);
        if (isEntLivePluginReady()) {
            RxBus.getDefault().post(pluginEvent);
        } else {
            saveDelayEvent(pluginEvent);
        }
    }

    /**
     * Example: posting A1 and then A2 of the same class before the plugin is ready keeps only A2,
     * so only A2 is posted again later.
     */
    public void saveDelayEvent(Object eventObject) {
        if (!mIsEntLivePluginReady) {
            mDelayPostEventMap.put(eventObject.getClass(), eventObject);
        }
    }

    private void postAllDelayEvent() {
        MLog.info(TAG, "postAllDelayEvent map " + mDelayPostEventMap);

        for (Object post : mDelayPostEventMap.values()) {
            RxBus.getDefault().post(post);
        }
    }

    private void printEventMap() {
        MLog.infoTagged(TAG, "printEventMap: %s", mEventMap);
    }
}
