/*
 * Carries an unread message count as a state action. Any int is stored as given, including
 * negatives.
 */
package com.yy.mobile.plugin.homeapi.store.action;

import com.yy.mobile.model.StateAction;

public class HomePageState_unreadNumForImAction implements StateAction {

  public final static String TAG = "HomePageState_unreadNumForImAction";

  public final int unreadNumForIm;

  public int getUnreadNumForIm() {
    return unreadNumForIm;
  }

  public HomePageState_unreadNumForImAction(final int unreadNumForIm) {
    this.unreadNumForIm = unreadNumForIm;
  }

  @Override
  public String getActionTypeName() {
    // The full class name is held as a literal and must be changed by hand on rename.
    return "com.yy.mobile.plugin.homeapi.store.action.HomePageState_unreadNumForImAction";
  }
}
