/*
 * Carries the young-dialog-finished flag as a state action, fixed at construction.
 */
package com.yy.mobile.plugin.homeapi.store.action;

import com.yy.mobile.model.StateAction;

public class HomePageState_YoungDialogFinishedAction implements StateAction {

  public final static String TAG = "HomePageState_YoungDialogFinishedAction";

  public final boolean youngDialogFinished;

  public boolean getYoungDialogFinished() {
    return youngDialogFinished;
  }

  public HomePageState_YoungDialogFinishedAction(final boolean youngDialogFinished) {
    this.youngDialogFinished = youngDialogFinished;
  }

  @Override
  public String getActionTypeName() {
    // The full class name is held as a literal string, so a rename leaves this value unchanged.
    return "com.yy.mobile.plugin.homeapi.store.action.HomePageState_YoungDialogFinishedAction";
  }
}
