package com.garvato.core.gift;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * JS callbacks of pending gift sends, by callback key. The JS send methods put one in; the gift
 * core takes it out when the send response arrives, and clears all on leaving the channel.
 */
public final class SendGiftCallbackContainer {

    public static final Map<String, IApiModule.IJSCallback> callbacks =
            Collections.synchronizedMap(new HashMap<String, IApiModule.IJSCallback>());

    private SendGiftCallbackContainer() {
    }
}
