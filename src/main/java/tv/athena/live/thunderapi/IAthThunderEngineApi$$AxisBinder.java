/*
 * Supplies IAthThunderEngineApi through the AxisProvider interface. buildAxisPoint ignores its
 * class argument and constructs a new AthThunderEngineImpl each time it is called.
 */
package tv.athena.live.thunderapi;

import tv.athena.core.axis.AxisProvider;
import tv.athena.live.thunderimpl.AthThunderEngineImpl;

/**
 * Axis binder: Axis.getService(IAthThunderEngineApi.class) builds the engine adapter.
 */
public class IAthThunderEngineApi$$AxisBinder implements AxisProvider<IAthThunderEngineApi> {
    @Override
    public IAthThunderEngineApi buildAxisPoint(Class<IAthThunderEngineApi> clazz) {
        return new AthThunderEngineImpl();
    }
}
