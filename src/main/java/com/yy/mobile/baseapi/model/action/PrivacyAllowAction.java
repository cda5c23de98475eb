/*
 * Immutable action carrying one flag that says whether privacy is allowed.
 */
package com.yy.mobile.baseapi.model.action;

import com.yy.mobile.model.Action;

public class PrivacyAllowAction implements Action {
    public static final String TAG = "PrivacyAllowAction";

    public final boolean privacyAllowed;

    public PrivacyAllowAction(boolean privacyAllowed) {
        this.privacyAllowed = privacyAllowed;
    }

    public boolean isPrivacyAllowed() {
        return privacyAllowed;
    }

    @Override
    public String getActionTypeName() {
        // Returns a fixed string literal of the class's full name, so moving or renaming the class
        // leaves this value unchanged.
        return "com.yy.mobile.baseapi.model.action.PrivacyAllowAction";
    }
}
