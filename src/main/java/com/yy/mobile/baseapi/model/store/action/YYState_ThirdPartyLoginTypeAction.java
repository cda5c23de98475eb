/*
 * A StateAction wrapping one ThirdType value, thirdPartyLoginType, which the constructor stores
 * with no null check.
 */
package com.yy.mobile.baseapi.model.store.action;

import android.util.Log;

import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.model.StateAction;

public class YYState_ThirdPartyLoginTypeAction implements StateAction {
    public static final String SIMPLE_NAME = "YYState_ThirdPartyLoginTypeAction";

    public final ThirdType thirdPartyLoginType;

    public YYState_ThirdPartyLoginTypeAction(ThirdType thirdPartyLoginType) {
        this.thirdPartyLoginType = thirdPartyLoginType;
    }

    /**
     * A null value produces only a debug log tagged with the class name and is still returned, so
     * code reading the type must handle it; reading the public field directly bypasses the log.
     */
    public ThirdType getThirdPartyLoginType() {
        if (thirdPartyLoginType == null) {
            Log.d("YYState_ThirdPartyLoginTypeAction", "getThirdPartyLoginType will return null.");
        }
        return this.thirdPartyLoginType;
    }

    /**
     * The type name is the fully qualified class name.
     */
    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.baseapi.model.store.action.YYState_ThirdPartyLoginTypeAction";
    }
}
