/*
 * Wraps a LocationCache in a state action. The getter logs at debug level when the value is null
 * and returns it unchanged.
 */
package com.yy.mobile.plugin.homeapi.store.action;

import android.util.Log;

import com.yy.mobile.model.StateAction;
import com.garvato.core.foundation.LocationCache;

public class HomePageState_LocationCacheAction implements StateAction {

  public final static String TAG = "HomePageState_LocationCacheAction";

  public final LocationCache locationCache;

  public LocationCache getLocationCache() {
    if (null == locationCache) {
      Log.d(TAG, "getLocationCache will return null.");
    }
    return locationCache;
  }

  public HomePageState_LocationCacheAction(final LocationCache locationCache) {
    this.locationCache = locationCache;
  }

  @Override
  public String getActionTypeName() {
    // A literal copy of the full class name, so it must be kept in step with the class name by
    // hand.
    return "com.yy.mobile.plugin.homeapi.store.action.HomePageState_LocationCacheAction";
  }
}
