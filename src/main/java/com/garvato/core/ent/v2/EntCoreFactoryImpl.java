/*
 * Creates a core for a service type as a new coroutine-based core, one fresh instance per call.
 */
package com.garvato.core.ent.v2;

import com.garvato.core.ent.coroutine.EntCoreCoroutineImpl;

/**
 * 负责创建Core实例。
 * */
public class EntCoreFactoryImpl implements IEntCoreFactory {
    @Override
    public IEntCoreV2 createCore(ServiceApp serviceType) {
        return new EntCoreCoroutineImpl(serviceType);
    }
}
