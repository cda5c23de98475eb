/*
 * Passes location requests to the location core obtained from CoreFactory. It either starts a
 * fresh request with the caller's timeout and type or returns the last location the core holds.
 * When no core is available, the request is skipped and the cache getter returns null.
 */
package com.yy.mobile.ui.ylink.bridge;

import com.yy.mobile.ylink.bridge.coreapi.LocationApi;
import com.garvato.core.CoreFactory;
import com.garvato.core.foundation.ILocationCore;
import com.garvato.core.foundation.LocationCache;

public class LocationApiImpl extends LocationApi {
    @Override
    public void getRealRecentLocation(long timeOut, int type) {
        ILocationCore locationCore = CoreFactory.getCore(ILocationCore.class);
        if(locationCore!=null){
            locationCore.requestLocation(timeOut,type);
        }
    }

    @Override
    public LocationCache getPersistCacheLocation() {
        ILocationCore locationCore = CoreFactory.getCore(ILocationCore.class);
        if(locationCore!=null){
            return locationCore.getLastLocation();
        }
        return null;
    }

}
