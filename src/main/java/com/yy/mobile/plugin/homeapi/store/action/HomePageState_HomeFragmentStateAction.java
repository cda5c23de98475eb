/*
 * Wraps the home FragmentState in a state action. The getter logs at debug level on null and still
 * returns null.
 */
package com.yy.mobile.plugin.homeapi.store.action;

import android.util.Log;

import com.yy.mobile.model.StateAction;
import com.yy.mobile.plugin.homeapi.store.FragmentState;

public class HomePageState_HomeFragmentStateAction implements StateAction {

  public final static String TAG = "HomePageState_HomeFragmentStateAction";

  public final FragmentState homeFragmentState;

  public FragmentState getHomeFragmentState() {
    if (null == homeFragmentState) {
      Log.d(TAG, "getHomeFragmentState will return null.");
    }
    return homeFragmentState;
  }

  public HomePageState_HomeFragmentStateAction(final FragmentState homeFragmentState) {
    this.homeFragmentState = homeFragmentState;
  }

  @Override
  public String getActionTypeName() {
    // The type name is the full class name written as a literal string and must be edited by hand
    // if the class moves.
    return "com.yy.mobile.plugin.homeapi.store.action.HomePageState_HomeFragmentStateAction";
  }
}
