/*
 * Each buildAxisPoint call returns a new VodAthLivePlayerStatisticsServiceImpl, ignoring the class
 * argument, so Axis resolves the statistics interface to that implementation.
 */
package tv.athena.live.player;

import tv.athena.core.axis.AxisProvider;
import tv.athena.live.player.vodplayer.VodAthLivePlayerStatisticsServiceImpl;

/**
 * Axis binder: Axis.getService(IAthLivePlayerStatisticsService.class) builds the player statistics.
 */
public class IAthLivePlayerStatisticsService$$AxisBinder implements AxisProvider<IAthLivePlayerStatisticsService> {
    @Override
    public IAthLivePlayerStatisticsService buildAxisPoint(Class<IAthLivePlayerStatisticsService> clazz) {
        return new VodAthLivePlayerStatisticsServiceImpl();
    }
}
