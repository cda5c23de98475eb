package tv.athena.live.signalapi.watcher;

import tv.athena.live.signalapi.entity.AthProtoEvent;

/**
 * Receives the events posted to the SDK's handler manager for one message type.
 */
public interface IYYHandlerEventListener {
    void onAthProtoEvent(AthProtoEvent event);
}
