/*
 * Declares the signal SDK's channel session. Three join overloads take the sid, sub-sid, an
 * int-keyed property map and app context bytes; the second adds an app join type, and the third
 * adds that and a business id. Each returns an int. Watchers added with watch are dropped with
 * revoke.
 */
package tv.athena.live.signalapi.sess;

import android.util.SparseArray;

import tv.athena.live.signalapi.entity.AthProtoReq;
import tv.athena.live.signalapi.watcher.IAthSessWatcher;

/**
 * The channel session of the signal SDK: join and leave a channel, send session requests.
 */
public interface IAthSession {
    int join(long sid, long subSid, SparseArray<byte[]> props, byte[] appctx);

    int join(long sid, long subSid, SparseArray<byte[]> props, int appJoinType, byte[] appctx);

    int join(long sid, long subSid, SparseArray<byte[]> props, int appJoinType, int businessId, byte[] appctx);

    void leave();

    long getSid();

    long getSubSid();

    boolean hasActiveSess();

    int sendRequest(AthProtoReq req);

    void subscribeApp(int[] appIds);

    void cancelSubApps(int[] appIds, Boolean all);

    void watch(IAthSessWatcher watcher);

    void revoke(IAthSessWatcher watcher);

    void watchYYHandlerMgr();
}
