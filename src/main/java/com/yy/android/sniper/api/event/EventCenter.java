/*
 * Shared registry mapping a string key to a bus object. Lookups return the stored object cast to
 * the caller's type, or null when the key is absent.
 */
package com.yy.android.sniper.api.event;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * rxBus 通信功能 对外接口
 *
 */
public class EventCenter {

    //通过Map<key, rxBus> 维护插件间通信
    public static Map<String, Object> rxBusMap = new ConcurrentHashMap<>();

    public static <T> T getPluginBus(String key){
        if(rxBusMap.get(key) != null){
            return (T) rxBusMap.get(key);
        }
        return null;
    }

    public static <T> void  registerPluginBus(String key, T object){
        synchronized (EventCenter.class) {
            // The check and the put run under the class lock, so two racing registrations cannot
            // both store. A second registration for a taken key is ignored until
            // unRegisterPluginBus removes the key.
            if(rxBusMap.get(key) == null){
                rxBusMap.put(key, object);
            }
        }
    }

    public static void unRegisterPluginBus(String key){
        rxBusMap.remove(key);
    }
}
