/*
 * Builds a ChannelApi for tests with a dynamic proxy that answers each call by its return type
 * alone, ignoring the method and its arguments.
 */
package com.duowan.mobile.basemedia.api.channel;

import com.garvato.core.channel.ChannelInfo;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** A channel api of a plain channel: no admins, an empty mic queue, no subscribed channels, top mic 0. */
public final class PlainChannelApi {

    private PlainChannelApi() {
    }

    /**
     * Each call gets a new empty ArrayList for List, a new ChannelInfo, 0 for long and int, false
     * for boolean, and null for anything else, including void and boxed types. Object methods pass
     * through it too: equals answers false, hashCode 0 and toString null.
     */
    public static ChannelApi create() {
        return (ChannelApi) Proxy.newProxyInstance(PlainChannelApi.class.getClassLoader(),
                new Class[]{ChannelApi.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (type == List.class) {
                        return new ArrayList<>();
                    } else if (type == ChannelInfo.class) {
                        return new ChannelInfo();
                    } else if (type == long.class) {
                        return 0L;
                    } else if (type == int.class) {
                        return 0;
                    } else if (type == boolean.class) {
                        return false;
                    }
                    return null;
                });
    }
}
