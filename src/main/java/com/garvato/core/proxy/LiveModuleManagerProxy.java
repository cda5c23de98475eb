/*
 * Keeps process-wide live room state behind a lazily created instance: named groups of module
 * names, the current EarnigCommonRxEvent with the broadcast codes it needs, and a top button
 * switch. Callers register groups and query membership. They store an event with its codes and
 * check codes until reset clears them, and they set the switch from TopButtonAccessEnum values.
 */
package com.garvato.core.proxy;

import com.yy.mobile.liveapi.commonnotice.event.EarnigCommonRxEvent;
import com.yy.mobile.util.FP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveModuleManagerProxy {
    public static LiveModuleManagerProxy instance;
    public static String TAG = "LiveModuleManagerProxy";
    public HashMap<String, List<String>> moduleGroups = new HashMap<>();
    public EarnigCommonRxEvent rxEvent;
    public boolean topButtonAccessible = false;
    //流光模块的run类名称
    public static final String FLIGHT_BROADCAST_MODULE = "FlightDiaondBroadCastModule";
    //核弹模块的run类名称
    public static final String HOT_BALL_BROADCAST_MODULE = "HotBallDiamondBroadCastModule";
    //存储AbstractEarnigCommonRxRun子类所需要的code
    public List<Integer> broadcastCodes = new ArrayList<>();

    /**
     * Creates the instance on the first call and returns that same one afterwards, unless the
     * public instance field is replaced.
     */
    public static LiveModuleManagerProxy getInstance() {
        if (instance == null) {
            instance = new LiveModuleManagerProxy();
        }
        return instance;
    }

    /**
     * 添加直播间中固定的功能模块列表
     */
    public void addModuleList(String name, List<String> moduleList) {
        // Null or empty names or lists are ignored; registering an existing name replaces its
        // list.
        if (!FP.isNullOrEmpty(moduleList)
                && !FP.isNullOrEmpty(name)) {
            this.moduleGroups.put(name, moduleList);
        }
    }

    /**
     * 获取被观察的rxEvent
     */
    public EarnigCommonRxEvent getRxEvent() {
        return rxEvent;
    }

    /**
     * 顶部按钮的总开关是否有效
     */
    public boolean isTopButtonAccessible() {
        return topButtonAccessible;
    }

    public void removeModuleList(String name) {
        if (this.moduleGroups.containsKey(name)) {
            this.moduleGroups.remove(name);
        }
    }

    /**
     * @param item name 中包含item
     */
    public boolean hasModuleItem(String name, String item) {
        // Returns false when the group is absent, so an unknown name does not reach the contains
        // call.
        if (this.moduleGroups.containsKey(name) && this.moduleGroups.get(name).contains(item)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 保存EarnigCommonRxEvent并记录相关的code
     */
    public void addRxEventAndCodes(EarnigCommonRxEvent event, List<Integer> codes) {
        // The event is replaced but the codes are appended, so repeated calls pile up codes,
        // duplicates included, until reset clears them.
        this.rxEvent = event;
        this.broadcastCodes.addAll(codes);
    }

    /**
     * 用于检查EarnigCommonRxEvent创建时需要的参数是否包含这个code
     */
    public boolean containsCode(int code) {
        return this.broadcastCodes.contains(code);
    }

    public void reset() {
        this.rxEvent = null;
        this.broadcastCodes.clear();
    }

    /**
     * 更新top button 总开关的状态
     */
    public void updateTopButtonAccess(TopButtonAccessEnum type) {
        // A null argument matches no branch and leaves the switch unchanged.
        if (type == TopButtonAccessEnum.GiftStreamLight || type == TopButtonAccessEnum.BigGiftEffect) {
            this.topButtonAccessible = true;
        } else if (type == TopButtonAccessEnum.Null) {
            this.topButtonAccessible = false;
        }
    }

    public enum TopButtonAccessEnum {
        Null,
        BigGiftEffect,
        GiftStreamLight
    }
}
