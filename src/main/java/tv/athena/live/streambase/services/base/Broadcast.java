package tv.athena.live.streambase.services.base;

import tv.athena.live.streambase.services.core.Unpack;

/**
 * A server push the service hands to its listener by service type, max and min.
 */
public interface Broadcast extends Job {
    void onBroadcast(Unpack unpack);
}
