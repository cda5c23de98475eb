/*
 * Process-wide registry of listeners for live-info changes. All three add methods go through
 * addListenerInternal, which adds a listener once, either at the end or at the head, and can
 * immediately replay the cached list from LiveInfoListHolder. The list is copy-on-write, so
 * listeners can be added or removed while getListeners is being iterated.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoListHolder;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.athena.live.streamaudience.model.LiveInfo;

/**
 * 直播业务数据源变化监听
 *
 */
public class LiveInfoChangeEventHandler {

    public static final String TAG = "LiveInfoChangeEventHandler";

    /**
     * Copy-on-write, so an iteration sees a fixed snapshot even if listeners change during a
     * callback; every change copies the whole list.
     */
    public List<LiveInfoChangeListener> listeners = new CopyOnWriteArrayList<>();

    private LiveInfoChangeEventHandler() {
    }

    public static LiveInfoChangeEventHandler getInstance() {
        return Holder.getInstance();
    }

    private static class Holder {
        public static final LiveInfoChangeEventHandler instance = new LiveInfoChangeEventHandler();

        public static LiveInfoChangeEventHandler getInstance() {
            return instance;
        }
    }

    public void addListener(LiveInfoChangeListener listener) {
       // Plain adds append the listener and replay cached data at once.
       addListenerWithInit(listener, true);
    }

    /**
     * 将监听者添加到监听列表的第一位
     * @param listener 直播业务回调
     */
    public void addListenerAtHead(LiveInfoChangeListener listener) {
        addListenerInternal(listener, true, true);
    }

    public void addListenerWithInit(LiveInfoChangeListener listener, boolean initWithCachedValue) {
        addListenerInternal(listener, initWithCachedValue, false);
    }

    /**
     * 添加直播数据监听
     * @param listener 直播业务回调
     * @param initWithCachedValue 是否立即回调当前已有的直播数据
     * @param addToFirst 是否加到第一位进行监听
     */
    private void addListenerInternal(LiveInfoChangeListener listener, boolean initWithCachedValue, boolean addToFirst) {
        MLog.info(TAG, "addLiveInfoChangeListener called with: listener = [" + listener + "], needInit = [" + initWithCachedValue + "], addToHead:" + addToFirst);
        if (listener == null) {
            return;
        }
        // A listener already present keeps its position; even addListenerAtHead does not move it
        // to the front.
        if (!listeners.contains(listener)) {
            if (addToFirst) {
                listeners.add(0,listener);
            } else {
                listeners.add(listener);
            }
        }
        // The replay runs even for a listener that was already registered, so adding it twice with
        // replay on calls onAddLiveInfos twice.
        if (initWithCachedValue) {
            List<LiveInfo> liveInfos = LiveInfoListHolder.getInstance().getLiveInfoList2();
            // A null or empty cached list is not delivered, so the listener gets no call at all.
            if (!FP.isNullOrEmpty((Collection) liveInfos)) {
                listener.onAddLiveInfos(liveInfos);
            }
        }
    }

    public void removeListener(LiveInfoChangeListener listener) {
        MLog.info(TAG, "removeLiveInfoChangeListener called with: listener = [" + listener + "]");
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public List<LiveInfoChangeListener> getListeners() {
        // Returns the live internal list rather than a copy; changes made through it affect the
        // registered listeners.
        return listeners;
    }
}
