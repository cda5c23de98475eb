/*
 * Supplies the IGslb service for Axis lookups as an anonymous adapter whose two methods forward
 * straight to the GslbUtils singleton, so callers of the interface never touch GslbUtils directly.
 */
package tv.athena.live.player;

import java.util.ArrayList;
import java.util.List;

import tv.athena.core.axis.AxisProvider;
import tv.athena.live.player.util.GslbSDKConfig;
import tv.athena.live.player.vodplayer.utils.GslbUtils;

/**
 * Axis binder: Axis.getService(IGslb.class) resolves through the player's GslbUtils.
 */
public class IGslb$$AxisBinder implements AxisProvider<IGslb> {
    @Override
    public IGslb buildAxisPoint(Class<IGslb> clazz) {
        return new IGslb() {
            @Override
            public void initGslbService(GslbSDKConfig config) {
                GslbUtils.INSTANCE.initGslbService(config);
            }

            @Override
            public void setPreResolveHosts(List<String> hostList, long delayTime) {
                // The host list is copied into a new ArrayList before it is handed on, so later
                // changes to the caller's list do not reach GslbUtils.
                GslbUtils.INSTANCE.setPreResolveHosts(new ArrayList<>(hostList), delayTime);
            }
        };
    }
}
