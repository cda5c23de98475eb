/*
 * Lists, fetches, starts and removes service cores. The annotation names EntCoreManagerV2CoreImpl
 * in the ycloud plugin as the implementing class.
 */
package com.garvato.core.ent;

import com.yy.mobile.annotation.ImplementationInfo;
import com.garvato.core.ent.v2.IEntCoreV2;
import com.garvato.core.ent.v2.ServiceApp;

import java.util.Collection;

@ImplementationInfo(implClassName = "EntCoreManagerV2CoreImpl", pluginName = "ycloud")
public interface IEntCoreManagerV2Core {
    Collection<IEntCoreV2> getAllCores();

    void removeCore(String serviceId);

    IEntCoreV2 getCore(ServiceApp serviceId);

    void startCore(ServiceApp serviceApp, int appId);
}
