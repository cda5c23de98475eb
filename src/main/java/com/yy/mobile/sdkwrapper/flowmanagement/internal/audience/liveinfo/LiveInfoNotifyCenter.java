/*
 * Relays LiveInfo add, update and remove changes to every listener that LiveInfoChangeEventHandler
 * returns, logging each call first. The listener collection is fetched afresh on each notify, so
 * listeners added since the last call receive the next event. Callbacks run synchronously on the
 * caller's thread, in the order getListeners yields them, and the lists are passed on as received.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo;

import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.LiveInfoChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeListener;
import com.yy.mobile.util.log.MLog;

import java.util.List;

import tv.athena.live.streamaudience.model.LiveInfo;

/**
 * LiveInfo 数据变化通知中心
 */
public class LiveInfoNotifyCenter {
    public static final String TAG = "LiveInfoNotifyCenter";

    public static LiveInfoNotifyCenter getInstance() {
        return Holder.getInstance();
    }

    /**
     * The nested holder builds the single instance when getInstance first touches it.
     */
    private static class Holder {
        public final static LiveInfoNotifyCenter INSTANCE = new LiveInfoNotifyCenter();

        public static LiveInfoNotifyCenter getInstance() {
            return LiveInfoNotifyCenter.Holder.INSTANCE;
        }
    }

    private LiveInfoNotifyCenter() {

    }

    /**
     * 通知变化事件
     * @param addLiveInfos 新增的 LiveInfos
     */
    public void notifyAddLiveInfos(List<LiveInfo> addLiveInfos) {
        MLog.info(TAG, "notifyAdd called with: liveInfos = [" + addLiveInfos + "]");
        // An exception thrown by a listener leaves this loop, so listeners after it miss this
        // event.
        for (LiveInfoChangeListener listener : LiveInfoChangeEventHandler.getInstance().getListeners()) {
            listener.onAddLiveInfos(addLiveInfos);
        }
    }

    /**
     * 通知更新事件
     * @param updateFromLiveInfos 变化前的 LiveInfos
     * @param updateToLiveInfos 变化后的 LiveInfos
     */
    public void notifyUpdateLiveInfos(List<LiveInfo> updateFromLiveInfos, List<LiveInfo> updateToLiveInfos) {
        MLog.info(TAG, "notifyUpdate called with: fromLiveInfos = [" + updateFromLiveInfos + "], toLiveInfos = [" + updateToLiveInfos + "]");
        // Both lists reach each listener together, in the same from-then-to order.
        for (LiveInfoChangeListener listener : LiveInfoChangeEventHandler.getInstance().getListeners()) {
            listener.onUpdateLiveInfos(updateFromLiveInfos, updateToLiveInfos);
        }
    }

    /**
     * 通知变化事件
     * @param removeLiveInfos 删除的 LiveInfos
     */
    public void notifyRemoveLiveInfos(List<LiveInfo> removeLiveInfos) {
        MLog.info(TAG, "notifyRemove called with: liveInfos = [" + removeLiveInfos + "]");
        for (LiveInfoChangeListener listener : LiveInfoChangeEventHandler.getInstance().getListeners()) {
            listener.onRemoveLiveInfos(removeLiveInfos);
        }
    }
}
