/*
 * Logs every action it receives. A PrivacyAllowAction carrying true triggers
 * MiscUtils.allowPrivacy and then emits a single state action carrying true; anything else yields
 * an empty Observable.
 */
package com.yy.mobile.baseapi.model.store;

import com.yy.mobile.baseapi.model.action.PrivacyAllowAction;
import com.yy.mobile.baseapi.model.store.action.YYState_PrivacyAllowAction;
import com.yy.mobile.model.Action;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.model.StateAction;
import com.yy.mobile.ui.utils.MiscUtils;
import com.yy.mobile.util.log.MLog;

import io.reactivex.Observable;

public class PrivacyAllowMiddleware implements Middleware {
    public static final String TAG = "PrivacyAllowMiddleware";

    @Override
    public Observable<? extends StateAction> applyAction(Action action) {
        MLog.info(TAG, "process:" + action);
        if (action instanceof PrivacyAllowAction) {
            PrivacyAllowAction privacyAllowAction = (PrivacyAllowAction) action;
            MLog.info(TAG, "privacyAllowAction.isPrivacyAllow:" + privacyAllowAction.isPrivacyAllowed());
            // allowPrivacy runs inside applyAction before the Observable exists, so it happens
            // even if the result is never subscribed to.
            if (privacyAllowAction.isPrivacyAllowed()) {
                MiscUtils.allowPrivacy();
                MLog.info(TAG, "markAllowPrivacy");
                return Observable.just(new YYState_PrivacyAllowAction(true));
            }
        }
        return Observable.empty();
    }

    @Override
    public boolean canHandle(Action action) {
        // Also true for actions carrying false, which applyAction then answers with an empty
        // stream.
        return action instanceof PrivacyAllowAction;
    }
}
