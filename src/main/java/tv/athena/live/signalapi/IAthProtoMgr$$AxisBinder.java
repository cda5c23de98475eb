package tv.athena.live.signalapi;

import tv.athena.core.axis.AxisProvider;
import tv.athena.live.signalimpl.AthProtoMgrImpl;

/**
 * Axis binder: Axis.getService(IAthProtoMgr.class) builds the signal module's entry.
 */
public class IAthProtoMgr$$AxisBinder implements AxisProvider<IAthProtoMgr> {
    @Override
    public IAthProtoMgr buildAxisPoint(Class<IAthProtoMgr> clazz) {
        return new AthProtoMgrImpl();
    }
}
