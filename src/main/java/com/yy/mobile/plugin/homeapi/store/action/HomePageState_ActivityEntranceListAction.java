/*
 * Carries one ActivityEntranceInfo as a state action, with a getter that logs at debug level when
 * the value is null. Its type is named by a fixed class-name string.
 */
package com.yy.mobile.plugin.homeapi.store.action;

import android.util.Log;

import com.yy.mobile.model.StateAction;
import com.yy.mobile.ui.activity.ActivityEntranceInfo;

public class HomePageState_ActivityEntranceListAction implements StateAction {

  public final static String TAG = "HomePageState_ActivityEntranceListAction";

  public final ActivityEntranceInfo activityEntranceList;

  public ActivityEntranceInfo getActivityEntranceList() {
    if (null == activityEntranceList) {
      Log.d(TAG, "getActivityEntranceList will return null.");
    }
    return activityEntranceList;
  }

  public HomePageState_ActivityEntranceListAction(final ActivityEntranceInfo activityEntranceList) {
    this.activityEntranceList = activityEntranceList;
  }

  @Override
  public String getActionTypeName() {
    // The name is a literal string equal to the class's full name, so renaming or moving the class
    // does not change it.
    return "com.yy.mobile.plugin.homeapi.store.action.HomePageState_ActivityEntranceListAction";
  }
}
