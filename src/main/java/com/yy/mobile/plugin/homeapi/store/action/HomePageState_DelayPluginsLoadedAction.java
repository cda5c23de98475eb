/*
 * Carries the delay-plugins-loaded flag as a state action. The value is fixed at construction and
 * is read through the field or getDelayPluginsLoaded.
 */
package com.yy.mobile.plugin.homeapi.store.action;

import com.yy.mobile.model.StateAction;

public class HomePageState_DelayPluginsLoadedAction implements StateAction {

  public final static String TAG = "HomePageState_DelayPluginsLoadedAction";

  public final boolean delayPluginsLoaded;

  public boolean getDelayPluginsLoaded() {
    return delayPluginsLoaded;
  }

  public HomePageState_DelayPluginsLoadedAction(final boolean delayPluginsLoaded) {
    this.delayPluginsLoaded = delayPluginsLoaded;
  }

  @Override
  public String getActionTypeName() {
    // The full class name is written as a literal and does not follow a rename.
    return "com.yy.mobile.plugin.homeapi.store.action.HomePageState_DelayPluginsLoadedAction";
  }
}
