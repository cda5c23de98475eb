/*
 * Carries a template id as a state action. Any int is accepted, with no range check.
 */
package com.yy.mobile.plugin.homeapi.store.action;

import com.yy.mobile.model.StateAction;

public class HomePageState_TemplateIdAction implements StateAction {

  public final static String TAG = "HomePageState_TemplateIdAction";

  public final int templateId;

  public int getTemplateId() {
    return templateId;
  }

  public HomePageState_TemplateIdAction(final int templateId) {
    this.templateId = templateId;
  }

  @Override
  public String getActionTypeName() {
    // A literal full class name that must be updated by hand if the class moves.
    return "com.yy.mobile.plugin.homeapi.store.action.HomePageState_TemplateIdAction";
  }
}
