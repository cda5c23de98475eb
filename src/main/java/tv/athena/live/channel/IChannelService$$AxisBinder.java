/*
 * Axis binding for IChannelService: each call of buildAxisPoint makes a new ChannelServiceImpl and
 * ignores the class it is given.
 */
package tv.athena.live.channel;

import tv.athena.core.axis.AxisProvider;
import tv.athena.live.channel.impl.ChannelServiceImpl;

/**
 * Axis binder: Axis.getService(IChannelService.class) builds the channel service.
 */
public class IChannelService$$AxisBinder implements AxisProvider<IChannelService> {
    @Override
    public IChannelService buildAxisPoint(Class<IChannelService> clazz) {
        return new ChannelServiceImpl();
    }
}
