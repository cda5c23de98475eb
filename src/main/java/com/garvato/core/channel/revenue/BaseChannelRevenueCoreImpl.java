/*
 * Answers getRevenueMap by delegating to the IChannelRevenueCore instance that CoreFactory
 * returns, and keeps no revenue state of its own.
 */
package com.garvato.core.channel.revenue;

import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;

import java.util.Map;

public class BaseChannelRevenueCoreImpl extends AbstractBaseCore implements IBaseChannelRevenueCore {


    @Override
    public Map<String, String> getRevenueMap() {
        return CoreFactory.getCore(IChannelRevenueCore.class).getRevenueMap();
    }
}
