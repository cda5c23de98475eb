/*
 * Keeps the lucky bags still counting down, keyed by packet id in insertion order, and broadcasts
 * them on the live RxBus. Each add, remove or replace goes through onChanged. onChanged first
 * recomputes every bag's remaining seconds from the time elapsed since its notifyTime. It then
 * posts an icon event and a list event flagged true. release runs the same correction but posts
 * only a list event, flagged false.
 */
package com.yy.mobile.ui.luckybag;

import android.os.Handler;
import android.os.Looper;

import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.LiveRxBus;
import com.garvato.core.luckybag.ILuckyBagCore;
import com.garvato.core.luckybag.bean.GrabRedPacketDetailsRsp;
import com.garvato.core.luckybag.bean.LuckyBagDelayInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LuckyBagDelayQueue {
    public static final String TAG = "[3-福袋-LuckyBagDelayQueue]";
    public ILuckyBagCore luckyBagCore;
    /**
     * Insertion order decides which bag is first for the icon. Putting an existing id again
     * replaces its value but keeps its position.
     */
    public LinkedHashMap<String, LuckyBagDelayInfo> delayInfos;
    public Handler handler;

    public LuckyBagDelayQueue() {
        luckyBagCore = CoreFactory.getCore(ILuckyBagCore.class);
        delayInfos = new LinkedHashMap<>();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Opens the lucky-bag list with the pending bags (the icon's tap).
     */
    public void release() {
        correctCountDown();
        LiveRxBus.getRxBus().post(new UpdataLuckyBagListEvent(false, new ArrayList<>(delayInfos.values())));
    }


    private void correctCountDown(){
        long cur = System.currentTimeMillis();
        Set<Map.Entry<String, LuckyBagDelayInfo>> entries = delayInfos.entrySet();
        for (Map.Entry<String, LuckyBagDelayInfo> entry : entries
        ) {
            LuckyBagDelayInfo luckyBagDelayInfo = entry.getValue();
            // Elapsed milliseconds are truncated to whole seconds before subtracting. With leftsec
            // 30 and 2 500 ms since notifyTime, the result is 30 - 2 = 28. Results below zero are
            // stored as 0.
            int leftSeconds = (int) (luckyBagDelayInfo.leftsec - (cur - luckyBagDelayInfo.notifyTime) / 1000);
            // Moving notifyTime to now means the next correction counts only the time since this
            // one, so an interval is never subtracted twice.
            luckyBagDelayInfo.notifyTime = cur;
            luckyBagDelayInfo.leftsec = leftSeconds > 0 ? leftSeconds : 0;
        }

        if (MLog.isDebuggable3()){
            MLog.debug(TAG, "[cyy][correctCountDown][校准倒计时]" + delayInfos);
        }
    }

    public void putDelayPacketInfo(LuckyBagDelayInfo info){
        MLog.info(TAG, "[cyy][putDelayPacketInfo][添加福袋]" + info);
        delayInfos.put(info.packetId, info);
        onChanged();
    }

    public boolean removeDelayPacketInfo(String packetId){
        if (packetId != null && delayInfos.containsKey(packetId)){
            delayInfos.remove(packetId);
            onChanged();
            return true;
        }
        return false;
    }

    public void putDelayPacketInfoList(List<LuckyBagDelayInfo> infoList) {
        MLog.info(TAG, "[cyy][putDelayPacketInfoList][添加福袋]" + infoList);
        // Replaces the whole queue instead of merging. Within the list, a later entry with a
        // duplicate packet id overwrites the earlier value but keeps the earlier position.
        delayInfos.clear();
        for (int i = 0; i < infoList.size(); i++) {
            LuckyBagDelayInfo info = infoList.get(i);
            delayInfos.put(info.packetId, info);
        }
        onChanged();
    }

    public void clear() {
        // Posts no events, so the icon and list keep their last state until the next change or
        // refresh.
        delayInfos.clear();
    }

    /**
     * 如果福袋倒计时已经是0的
     */
    public void updateDelayBagQueue(String packetId){
        MLog.info(TAG, "[cyy][updateDelayBagQueue][福袋倒计时到0]" + packetId);
        delayInfos.containsKey(packetId);
        removeDelayInfo(packetId);
    }

    public void refresh(){
        // An empty queue posts nothing.
        if (delayInfos.size() > 0){
            onChanged();
        }
    }

    /**
     * 抢了福袋以后，从倒计时中移除
     */
    public void onGrabResult(int rspCode, GrabRedPacketDetailsRsp resp){
        // Only a response with code 0, rspType 1, userType 8 and a non-zero rpStatus removes the
        // bag. Every other response leaves its countdown in the queue.
        if (rspCode == 0 && resp.rspType == 1 && resp.userType == 8 ){
            if (resp.rpStatus != 0){
                removeDelayInfo(resp.redPacketId);
            }
        }
    }

    private void removeDelayInfo(String packetId){
        if (packetId != null && delayInfos.containsKey(packetId)){
            delayInfos.remove(packetId);
            onChanged();
        }
    }

    /**
     * Hands the pending bags, their countdowns corrected, to the icon (count, first bag's seconds)
     * and to the list, which refreshes without opening.
     */
    private void onChanged() {
        correctCountDown();
        List<LuckyBagDelayInfo> infoList = new ArrayList<>(delayInfos.values());
        LuckyBagDelayInfo first = infoList.isEmpty() ? null : infoList.get(0);
        // An empty queue yields count 0, time 0 and a null id. The controller treats a count of
        // zero as the signal to hide the icon.
        LiveRxBus.getRxBus().post(new UpdateLuckyBagIconEvent(infoList.size(), first == null ? 0 : first.leftsec, first == null ? null : first.packetId));
        LiveRxBus.getRxBus().post(new UpdataLuckyBagListEvent(true, infoList));
    }



}
