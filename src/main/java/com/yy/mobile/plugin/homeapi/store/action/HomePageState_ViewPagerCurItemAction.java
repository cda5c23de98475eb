/*
 * Carries the view pager's current item index as a state action. Nothing checks the range, so
 * negative values are kept as given.
 */
package com.yy.mobile.plugin.homeapi.store.action;

import com.yy.mobile.model.StateAction;

public class HomePageState_ViewPagerCurItemAction implements StateAction {

  public final static String TAG = "HomePageState_ViewPagerCurItemAction";

  public final int viewPagerCurItem;

  public int getViewPagerCurItem() {
    return viewPagerCurItem;
  }

  public HomePageState_ViewPagerCurItemAction(final int viewPagerCurItem) {
    this.viewPagerCurItem = viewPagerCurItem;
  }

  @Override
  public String getActionTypeName() {
    // The full class name is written out as a literal.
    return "com.yy.mobile.plugin.homeapi.store.action.HomePageState_ViewPagerCurItemAction";
  }
}
