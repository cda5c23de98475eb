/*
 * Wraps a QuickEntryYYAtyEntity in a state action under the name quickEntryOfficialMsg, while the
 * matching HomePageState field is named quickEntryYYAtyEntity. The getter logs at debug level on
 * null.
 */
package com.yy.mobile.plugin.homeapi.store.action;

import android.util.Log;

import com.yy.mobile.model.StateAction;
import com.garvato.core.official_activity_msg.QuickEntryYYAtyEntity;

public class HomePageState_QuickEntryOfficialMsgAction implements StateAction {

  public final static String TAG = "HomePageState_QuickEntryOfficialMsgAction";

  public final QuickEntryYYAtyEntity quickEntryOfficialMsg;

  public QuickEntryYYAtyEntity getQuickEntryOfficialMsg() {
    if (null == quickEntryOfficialMsg) {
      Log.d(TAG, "getQuickEntryOfficialMsg will return null.");
    }
    return quickEntryOfficialMsg;
  }

  public HomePageState_QuickEntryOfficialMsgAction(
      final QuickEntryYYAtyEntity quickEntryOfficialMsg) {
    this.quickEntryOfficialMsg = quickEntryOfficialMsg;
  }

  @Override
  public String getActionTypeName() {
    // The type name is the full class name held as a literal string, so it does not follow a
    // rename.
    return "com.yy.mobile.plugin.homeapi.store.action.HomePageState_QuickEntryOfficialMsgAction";
  }
}
