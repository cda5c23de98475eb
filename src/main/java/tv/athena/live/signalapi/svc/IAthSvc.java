package tv.athena.live.signalapi.svc;

import tv.athena.live.signalapi.entity.AthProtoReq;
import tv.athena.live.signalapi.entity.AthSvcEvent;
import tv.athena.live.signalapi.watcher.IAthWatcher;

/**
 * The service (svc) channel of the signal SDK: app data to and from the servers.
 */
public interface IAthSvc {
    void watch(IAthWatcher watcher);

    void revoke(IAthWatcher watcher);

    void watchYYHandlerMgr();

    int sendRequest(AthProtoReq req);

    AthSvcEvent.ETSvcChannelState getChannelState();
}
