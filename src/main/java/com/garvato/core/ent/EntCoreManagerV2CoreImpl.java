/*
 * Exposes the ent core manager through IEntCoreManagerV2Core by forwarding every call to the
 * EntCoreManagerV2 singleton. All core state therefore lives in that singleton, not here.
 */
package com.garvato.core.ent;

import com.yy.android.sniper.api.darts.DartsTransfer;
import com.garvato.core.ent.v2.EntCoreManagerV2;
import com.garvato.core.ent.v2.IEntCoreV2;
import com.garvato.core.ent.v2.ServiceApp;

import java.util.Collection;

public class EntCoreManagerV2CoreImpl extends DartsTransfer implements IEntCoreManagerV2Core {
    @Override
    public Collection<IEntCoreV2> getAllCores() {
        return EntCoreManagerV2.INSTANCE.getEntCores();
    }

    @Override
    public void removeCore(String serviceId) {
        EntCoreManagerV2.INSTANCE.removeCore(serviceId);
    }

    @Override
    public IEntCoreV2 getCore(ServiceApp serviceId) {
        // Goes through getOrCreateCore, so asking for a core that doesn't exist yet creates one.
        return EntCoreManagerV2.INSTANCE.getOrCreateCore(serviceId);
    }

    @Override
    public void startCore(ServiceApp serviceApp, int appId) {
        EntCoreManagerV2.INSTANCE.registerService(serviceApp, appId);
    }
}
