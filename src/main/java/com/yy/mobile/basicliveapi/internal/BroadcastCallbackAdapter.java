/*
 * Abstract BroadcastCallback base for protobuf nano message types, whose handleUnpack override
 * returns false for every Unpack it receives.
 */
package com.yy.mobile.basicliveapi.internal;

import com.google.protobuf.nano.MessageNano;

import tv.athena.live.request.callback.BroadcastCallback;
import tv.athena.live.streambase.services.core.Unpack;

public abstract class BroadcastCallbackAdapter<T extends MessageNano> implements BroadcastCallback<T> {
    @Override
    public boolean handleUnpack(Unpack unpack) {
        return false;
    }
}
