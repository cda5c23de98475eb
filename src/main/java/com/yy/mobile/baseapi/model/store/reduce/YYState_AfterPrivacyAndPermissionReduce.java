/*
 * Reducer that returns a new YYState whose after-privacy-and-permission flag takes the action's
 * value, or hands back the incoming state when the action is null or the flag already matches.
 */
package com.yy.mobile.baseapi.model.store.reduce;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_AfterPrivacyAndPermissionAction;
import com.yy.mobile.model.Reducer;

public class YYState_AfterPrivacyAndPermissionReduce implements Reducer<YYState,YYState_AfterPrivacyAndPermissionAction> {

    @Override
    public YYState reduce(YYState_AfterPrivacyAndPermissionAction action, YYState state) {
        // Locking on the class object makes concurrent reduce calls of this reducer run one at a
        // time, even across separate instances.
        synchronized (YYState_AfterPrivacyAndPermissionReduce.class) {
            if (action == null) {
                return state;
            }

            // A matching value leaves nothing to change, so no builder is made; state must be
            // non-null here because its getter is called.
            if (state.isAfterPrivacyAndPermission() == action.getAfterPrivacyAndPermission()) {
                return state;
            }

            YYState.Builder builder = new YYState.Builder(state);
            builder.setAfterPrivacyAndPermission(action.getAfterPrivacyAndPermission());
            return builder.build();
        }
    }

    @Override
    public Class<YYState_AfterPrivacyAndPermissionAction> getActionClass() {
        return YYState_AfterPrivacyAndPermissionAction.class;
    }
}
