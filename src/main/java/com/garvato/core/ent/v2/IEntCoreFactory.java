/*
 * Creates an IEntCoreV2 for the service type passed to createCore.
 */
package com.garvato.core.ent.v2;

public interface IEntCoreFactory {
    IEntCoreV2 createCore(ServiceApp serviceType);
}
