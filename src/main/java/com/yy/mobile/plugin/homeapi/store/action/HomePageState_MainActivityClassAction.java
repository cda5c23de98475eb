/*
 * Wraps a raw Class reference in a state action. The getter logs at debug level on null, and
 * nothing checks which class is passed in.
 */
package com.yy.mobile.plugin.homeapi.store.action;

import android.util.Log;

import com.yy.mobile.model.StateAction;

public class HomePageState_MainActivityClassAction implements StateAction {

  public final static String TAG = "HomePageState_MainActivityClassAction";

  public final Class mainActivityClass;

  public Class getMainActivityClass() {
    if (null == mainActivityClass) {
      Log.d(TAG, "getMainActivityClass will return null.");
    }
    return mainActivityClass;
  }

  public HomePageState_MainActivityClassAction(final Class mainActivityClass) {
    this.mainActivityClass = mainActivityClass;
  }

  @Override
  public String getActionTypeName() {
    // A literal full class name that is kept by hand.
    return "com.yy.mobile.plugin.homeapi.store.action.HomePageState_MainActivityClassAction";
  }
}
