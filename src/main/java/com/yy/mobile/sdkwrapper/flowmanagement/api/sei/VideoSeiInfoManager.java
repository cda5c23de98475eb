/*
 * A process-wide hub for SEI and layout-SEI listeners and for the audience video views. It keeps
 * each view's media extra-info callback switched on only while at least one listener of either
 * kind is registered. Every add or remove, of a listener or of a view, re-runs
 * updateMediaExtraInfoCallBack, which pushes the current on/off state to all views. The dispatch
 * methods call listeners synchronously on the caller's thread over plain ArrayLists. A listener
 * must therefore not add or remove listeners during dispatch, or the iteration throws
 * ConcurrentModificationException.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.sei;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.IAudienceVideoView;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;

import tv.athena.live.streamaudience.ILivePlayer;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.util.FP;

public class VideoSeiInfoManager {

    public static final String TAG = "VideoSeiInfoManager";

    // ========== 单例 ===========

    public static VideoSeiInfoManager getInstance() {
        return VideoSeiInfoManager.Holder.getInstance();
    }

    private static class Holder {

        public final static VideoSeiInfoManager INSTANCE = new VideoSeiInfoManager();

        public static VideoSeiInfoManager getInstance() {
            return INSTANCE;
        }
    }

    // ========== 管理 监听器与 VideoView [添加|移除] ===========

    private VideoSeiInfoManager() {
    }

    /**
     * These ArrayLists keep duplicates. A listener added twice receives each dispatch twice, and
     * one remove takes out only one copy.
     */
    public List<SeiChangeListener> seiListeners = new ArrayList<>();
    public List<LayoutSeiChangeListener> layoutSeiListeners = new ArrayList<>();

    /**
     * The LinkedHashSet keeps insertion order and stores a repeated view only once, so a single
     * remove drops that view.
     */
    public Set<IAudienceVideoView> audienceVideoViews = new LinkedHashSet<>();

    public void addSeiChangeListener(SeiChangeListener listener) {
        seiListeners.add(listener);
        MLog.info(TAG, hashCode() + " after addSeiChangeListener called with: listener = [" + listener + "]");
        updateMediaExtraInfoCallBack();
    }

    public void removeSeiChangeListener(SeiChangeListener listener) {
        seiListeners.remove(listener);
        MLog.info(TAG, hashCode() + " after removeSeiChangeListener called with: listener = [" + listener + "]");
        updateMediaExtraInfoCallBack();
    }

    public void addLayoutSeiChangeListener(@Nonnull LayoutSeiChangeListener listener) {
        layoutSeiListeners.add(listener);
        MLog.info(TAG, hashCode() + " after addLayoutSeiChangeListener called with: listener = [" + listener + "]");
        updateMediaExtraInfoCallBack();
    }

    public void removeLayoutSeiChangeListener(@Nonnull LayoutSeiChangeListener listener) {
        layoutSeiListeners.remove(listener);
        MLog.info(TAG, hashCode() + " after removeLayoutSeiChangeListener called with: listener = [" + listener + "]");
        updateMediaExtraInfoCallBack();
    }

    public void addAudienceVideoView(IAudienceVideoView view) {
        audienceVideoViews.add(view);
        int size = FP.size(audienceVideoViews);
        MLog.info(TAG, hashCode() + " addAudienceVideoViews size: %d, view: %s", size, view);
        updateMediaExtraInfoCallBack();
    }

    public void removeAudienceVideoView(IAudienceVideoView view) {
        audienceVideoViews.remove(view);
        int size = FP.size(audienceVideoViews);
        MLog.info(TAG, hashCode() + " removeAudienceVideoViews size: %d, view: %s", size, view);
        updateMediaExtraInfoCallBack();
    }

    /**
     * @see IAudienceVideoView#enableMediaExtraInfoCallBack(boolean)
     */
    private void updateMediaExtraInfoCallBack() {
        // With no views there is nothing to switch. A view added later still gets the current
        // state, because addAudienceVideoView calls this method after inserting it.
        if (FP.empty(audienceVideoViews)) {
            return;
        }
        // For example, one SEI listener and no layout listeners gives !(false && true) = true.
        // Both lists empty gives !(true && true) = false, which turns callbacks off.
        boolean enable = !(FP.empty(seiListeners) && FP.empty(layoutSeiListeners));
        MLog.info(TAG, hashCode() + "checkEnableIfNeeded called, enable: %b", enable);
        for (IAudienceVideoView view : audienceVideoViews) {
            // The state is re-sent to every view even when it is unchanged, so adding a second
            // view also sends the state to the first one again.
            view.enableMediaExtraInfoCallBack(enable);
        }
    }

    /**
     * 根据sei分发回调
     */
    public void dispatchSeiInfo(SeiInfo info) {
        // Only plain SEI listeners are called here. Layout listeners receive data only through
        // dispatchLayoutSeiInfo.
        for (SeiChangeListener listener : seiListeners) {
            listener.onSeiChanged(info);
        }
    }

    /**
     * 分发 layout-sei 数据回调
     */
    public void dispatchLayoutSeiInfo(ILivePlayer player, LiveInfo liveInfo, PlayerMessageObj.LiveLayoutSeiData data) {
        for (LayoutSeiChangeListener listener : layoutSeiListeners) {
            listener.onLayoutSeiChanged(player, liveInfo, data);
        }
    }
}
