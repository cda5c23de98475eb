/*
 * Reuses the backup stream line broadcast handling of OnBackUpStreamLineBroadcastingV2 unchanged,
 * only registering it under Env.svcTypeOctonary instead of Env.svcTypeSecondary.
 */
package tv.athena.live.streamaudience.audience.services;

import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.model.Channel;

public class OnBackUpStreamLineBroadcastingTestV2  extends OnBackUpStreamLineBroadcastingV2 {

    public OnBackUpStreamLineBroadcastingTestV2(Channel channel, Callback callback) {
        super(channel, callback);
    }

    @Override
    public int serviceType() {
        return Env.svcTypeOctonary;
    }
}
