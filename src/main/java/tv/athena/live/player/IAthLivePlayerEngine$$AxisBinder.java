/*
 * Each buildAxisPoint call returns a new VodPlayerEngineImpl, ignoring the class argument, as the
 * engine behind IAthLivePlayerEngine.
 */
package tv.athena.live.player;

import tv.athena.core.axis.AxisProvider;
import tv.athena.live.player.vodplayer.VodPlayerEngineImpl;

/**
 * Axis binder: Axis.getService(IAthLivePlayerEngine.class) builds the player engine.
 */
public class IAthLivePlayerEngine$$AxisBinder implements AxisProvider<IAthLivePlayerEngine> {
    @Override
    public IAthLivePlayerEngine buildAxisPoint(Class<IAthLivePlayerEngine> clazz) {
        return new VodPlayerEngineImpl();
    }
}
