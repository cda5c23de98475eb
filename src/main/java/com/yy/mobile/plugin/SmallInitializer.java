/*
 * Reads and writes the Small test-server flag through YYStore, and passes the logged-in uid to
 * SmallProxy.setTimeoutMillis. registerLoginEvents binds an EventObject1, whose bind step attaches
 * the generated binder and applies the current uid at once if a user is logged in; each later
 * login success applies the new uid.
 */
package com.yy.mobile.plugin;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.baseapi.model.store.action.YYState_UseSmallTestServerAction;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.small.SmallProxy;
import com.garvato.core.ICoreManagerBase;

public class SmallInitializer extends EmptyEventCompat {
    /**
     * 设置Small是否使用测试地址
     */
    public static void setUseSmallTestServer(boolean use){
        // Stored as a dispatched action; isUseSmallTestServer reads the value back from the store
        // state.
        YYStore.INSTANCE.dispatch(new YYState_UseSmallTestServerAction(use));
    }

    /**
     * Small是否使用测试地址
     */
    public static boolean isUseSmallTestServer(){
        return YYStore.INSTANCE.getState().isUseSmallTestServer();
    }

    public static void registerLoginEvents() {

        ICoreManagerBase.bindEvent(new EventObject1());
    }

    static class EventObject1 extends EmptyEventCompat{

        public EventBinder binder;

        public EventObject1() {
            super();
        }

        @Override
        public void onEventBind() {
            if (binder==null){
                // The binder is created once and reused if this object is bound again.
                binder = new SmallInitializer$EventObject1$$EventBinder();
            }
            binder.bindEvent(this);
            super.onEventBind();
            // Applies the uid of a user already logged in at bind time.
            if (LoginUtil.isLogined()){
                SmallProxy.setTimeoutMillis(LoginUtil.getCurrentUid());
            }
        }

        public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs eventArgs) {
            SmallProxy.setTimeoutMillis(eventArgs.getUid());
        }

        @Override
        public void onEventUnBind() {
            super.onEventUnBind();
            // The null check covers unbinding an object whose onEventBind never ran.
            if (binder!= null) {
                binder.unBindEvent();
            }
        }
    }

}
