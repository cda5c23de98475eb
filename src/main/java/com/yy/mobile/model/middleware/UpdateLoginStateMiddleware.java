/*
 * Sets the login state type in the store's login model from an UpdateLoginStateAction. It emits a
 * YCloudState_LoginModelAction only when the stored model is missing or holds a different state.
 * Every call is logged, whether or not it updated anything.
 */
package com.yy.mobile.model.middleware;

import com.yy.mobile.bizmodel.login.LoginModel;
import com.yy.mobile.bizmodel.login.LoginStateType;
import com.yy.mobile.model.Action;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.model.StateAction;
import com.yy.mobile.model.action.UpdateLoginStateAction;
import com.yy.mobile.model.store.YCloudState;
import com.yy.mobile.model.store.YCloudStore;
import com.yy.mobile.model.store.action.YCloudState_LoginModelAction;
import com.yy.mobile.util.log.MLog;

import io.reactivex.Observable;

public class UpdateLoginStateMiddleware implements Middleware {

    public static final String TAG = "UpdateLoginStateMiddleware";

    @Override
    public Observable<? extends StateAction> applyAction(Action action) {
        YCloudState state = YCloudStore.INSTANCE.getState();
        LoginModel loginModel = state.getLoginModel();

        // Example: a stored NotLogin and an action carrying NotLogin give needUpdate false and no
        // emission. A null login model always updates, with the builder seeded from null.
        boolean needUpdate = action != null && action instanceof UpdateLoginStateAction &&
                (loginModel == null || loginModel.getState() != ((UpdateLoginStateAction) action).getLoginState());
        LoginStateType loginStateType = null;
        LoginStateType originStateType = null;
        originStateType = loginModel != null ? loginModel.getState() : null;
        try {
            if (needUpdate) {
                LoginModel.Builder loginModelBuilder = new LoginModel.Builder(loginModel);
                loginStateType = ((UpdateLoginStateAction)action).getLoginState();

                //update login state
                loginModelBuilder.setState(loginStateType);

                return Observable.just(new YCloudState_LoginModelAction(loginModelBuilder.build()));
            } else {
                return Observable.empty();
            }
        } finally {
            MLog.info(TAG, "update LoginModelAction :" + loginStateType + ",originStateType:" + originStateType);
        }
    }

    @Override
    public boolean canHandle(Action action) {
        return action instanceof UpdateLoginStateAction;
    }
}
