/*
 * Exposes only the revenue string map, which BaseChannelRevenueCoreImpl fetches from
 * IChannelRevenueCore.
 */
package com.garvato.core.channel.revenue;

import java.util.Map;

public interface IBaseChannelRevenueCore {
    Map<String,String> getRevenueMap();
}
