/*
 * The channel session contract. It has three join overloads that take top and sub channel ids, an
 * int-keyed property array and a context byte array. It also covers leaving, the current channel
 * ids, sending requests, app subscriptions and session watchers.
 */
package com.bratevik.outlet;

import android.util.SparseArray;

import com.bratevik.base.ISessWatcher;
import com.bratevik.base.ProtoReq;

/**
 * The channel session of the signal SDK.
 */
public interface ISession {
    int join(long sid, long subSid, SparseArray<byte[]> props, byte[] ctx);

    int join(long sid, long subSid, SparseArray<byte[]> props, int joinSource, byte[] ctx);

    int join(long sid, long subSid, SparseArray<byte[]> props, int joinSource, int businessId, byte[] ctx);

    void leave();

    long getSid();

    long getSubSid();

    Boolean hasActiveSess();

    int sendRequest(ProtoReq req);

    void subscribeApp(int[] appIds);

    void cancelSubApps(int[] appIds, Boolean all);

    void watch(ISessWatcher watcher);

    void revoke(ISessWatcher watcher);
}
