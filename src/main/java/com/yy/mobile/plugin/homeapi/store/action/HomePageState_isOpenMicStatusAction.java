/*
 * Carries the open-mic status flag as a state action, although the class name begins with "is" and
 * the field does not.
 */
package com.yy.mobile.plugin.homeapi.store.action;

import com.yy.mobile.model.StateAction;

public class HomePageState_isOpenMicStatusAction implements StateAction {

  public final static String TAG = "HomePageState_isOpenMicStatusAction";

  public final boolean openMicStatus;

  public boolean getOpenMicStatus() {
    return openMicStatus;
  }

  public HomePageState_isOpenMicStatusAction(final boolean openMicStatus) {
    this.openMicStatus = openMicStatus;
  }

  @Override
  public String getActionTypeName() {
    // A literal full class name, including its lower-case "is" prefix.
    return "com.yy.mobile.plugin.homeapi.store.action.HomePageState_isOpenMicStatusAction";
  }
}
