package tv.athena.live.signalapi.qosreport;

import tv.athena.live.signalapi.watcher.IAthWatcher;

/**
 * The quality-of-service report module of the signal SDK.
 */
public interface IAthQosReport {
    void watch(IAthWatcher watcher);

    void revoke(IAthWatcher watcher);
}
