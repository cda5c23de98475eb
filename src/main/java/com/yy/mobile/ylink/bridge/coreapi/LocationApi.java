/*
 * Abstract BaseApi with a location request that takes a timeout and type and returns nothing, and
 * a getter for the persisted LocationCache.
 */
package com.yy.mobile.ylink.bridge.coreapi;

import com.garvato.core.foundation.LocationCache;

public abstract class LocationApi extends BaseApi {
    public abstract void getRealRecentLocation(long timeOut, int type);

    public abstract LocationCache getPersistCacheLocation();
}
