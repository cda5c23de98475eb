/*
 * Queries the server for the user's login-day counts and republishes the reply on the RxBus as an
 * ILoginDayClient_onQueryLoginDay_EventArgs event. requestLoginDay sends a PLoginDayReq with an
 * empty extInfo map through the inherited sendEntRequest and names PLoginDayRsp as the reply type.
 * It subscribes one consumer for the reply and one for failure. Nothing is returned to the caller,
 * so code that wants the counts must listen for the event.
 */
package com.garvato.core.logincheck;

import com.yy.mobile.RxBus;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.event.ILoginDayClient_onQueryLoginDay_EventArgs;

import io.reactivex.functions.Consumer;

/**
 * 连续登录信息
 *
 */
public class LoginDayCoreImpl extends AbstractBaseCore implements ILoginDayCore {

    public static final String TAG = "LoginDayCoreImpl";

    @Override
    public void requestLoginDay() {
        sendEntRequest(LoginDayProtocol.PLoginDayRsp.class, new LoginDayProtocol.PLoginDayReq())
                                                    .subscribe(new Consumer<LoginDayProtocol.PLoginDayRsp>() {
                                                        @Override
                                                        public void accept(LoginDayProtocol.PLoginDayRsp queryLoginDayRsp) throws Exception {
                                                            // Passes the three Uint32 counters in the order the
                                                            // event constructor takes them: login days and
                                                            // continuous days as int, and reward points as long.
                                                            RxBus.getDefault().post(new ILoginDayClient_onQueryLoginDay_EventArgs(
                                                                                        queryLoginDayRsp.loginDays.intValue(),
                                                            queryLoginDayRsp.continuousDays.intValue(),
                                                            queryLoginDayRsp.rewardPoints.longValue()));
                                                        }
                                                    }, new Consumer<Throwable>() {
                                                        @Override
                                                        public void accept(Throwable throwable) throws Exception {
                                                            // A failure is only logged, and no event is posted,
                                                            // so listeners receive nothing for that request.
                                                            MLog.info(TAG, "requestLoginDay error: " + throwable);
                                                        }
                                                    });

    }


}
