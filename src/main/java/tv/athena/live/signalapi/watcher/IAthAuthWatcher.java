package tv.athena.live.signalapi.watcher;

import tv.athena.live.signalapi.entity.AthAuthProtoEvent;

/**
 * Receives the events of the sign-in module.
 */
public interface IAthAuthWatcher {
    void onEvent(AthAuthProtoEvent event);
}
