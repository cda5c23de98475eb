package tv.athena.live.signalapi.watcher;

import tv.athena.live.signalapi.entity.AthProtoEvent;

/**
 * Receives the events of the channel session.
 */
public interface IAthSessWatcher extends IAthWatcher {
    void onEvent(AthProtoEvent event);
}
