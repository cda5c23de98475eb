/*
 * Keeps every stream broadcast behavior of OnStreamsBroadcastingV2 and changes only the service
 * type it listens on, from Env.svcTypeSecondary to Env.svcTypeOctonary.
 */
package tv.athena.live.streamaudience.audience.services;

import tv.athena.live.streamaudience.audience.monitor.AcceptanceRulesV2;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.YLKLive;

public class OnStreamBroadcastingTestV2  extends OnStreamsBroadcastingV2 {


    public OnStreamBroadcastingTestV2(YLKLive live, AcceptanceRulesV2 rules, Callback callback) {
        super(live,rules,callback);
    }

    @Override
    public int serviceType() {
        return Env.svcTypeOctonary;
    }

}
