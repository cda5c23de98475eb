package com.yy.android.sniper.api.event;

/**
 * Access to the buses that plug-ins register under a name in {@link EventCenter}.
 */
public class EventApi {
    public static <T> T getPluginBus(String key) {
        return EventCenter.getPluginBus(key);
    }
}
