/*
 * Carries a template id string as an immutable action. Null is allowed, and the paired reducer
 * compares ids while ignoring letter case.
 */
package com.yy.datacenter.action;

import android.util.Log;

import com.yy.mobile.model.StateAction;

public class LiveRoomDataState_CurrentTemplateIdAction implements StateAction {

    public static final String TAG = "LiveRoomDataState_CurrentTemplateIdAction";

    public final String templateId;

    public LiveRoomDataState_CurrentTemplateIdAction(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateId () {
         // Logs at debug level when the id is null, then returns that null unchanged.
         if (templateId == null) {
             Log.d(TAG, "getCurrentTemplateId will return null.");
        }
        return templateId;
    }

    @Override
    public String getActionTypeName() {
        return "com.yy.datacenter.action.LiveRoomDataState_CurrentTemplateIdAction";
    }
}
