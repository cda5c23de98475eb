package tv.athena.live.signalapi.report;

import tv.athena.live.signalapi.entity.AthProtoReq;
import tv.athena.live.signalapi.watcher.IAthWatcher;

/**
 * The report module of the signal SDK.
 */
public interface IAthReport {
    void watch(IAthWatcher watcher);

    void revoke(IAthWatcher watcher);

    void watchYYHandlerMgr();

    int sendRequest(AthProtoReq req);
}
