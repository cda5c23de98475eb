/*
 * Pairs a mic status change event with an optional string map of extras.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import java.util.Map;

import javax.annotation.Nullable;

/**
 * <p>  上麦下麦事件的wrapper，包含有扩展信息
 */
public final class MicStatusChangeEventArgsWrapper {

    public final MicStatusChangeEventArgs eventArgs;
    public final Map<String, String> extras;

    /**
     * This constructor leaves extras null, so readers of getExtras must handle null.
     */
    public MicStatusChangeEventArgsWrapper(MicStatusChangeEventArgs eventArgs) {
        this.eventArgs = eventArgs;
        this.extras = null;
    }

    public MicStatusChangeEventArgs getEventArgs() {
        return eventArgs;
    }

    @Nullable
    public Map<String, String> getExtras() {
        return extras;
    }

    /**
     * Stores the map by reference, without copying, and null is allowed.
     */
    public MicStatusChangeEventArgsWrapper(MicStatusChangeEventArgs eventArgs, @Nullable Map<String, String> extras) {
        this.eventArgs = eventArgs;
        this.extras = extras;
    }
}
