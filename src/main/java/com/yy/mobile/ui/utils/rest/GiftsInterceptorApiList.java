/*
 * Intercepts the YYCertification/payinterception link. A logged-in user is sent to the real-name
 * authentication page through ARouter. A user who is not logged in gets the login dialog from the
 * core BaseActivityApi. Nothing happens when the parameter or its activity is null.
 */
package com.yy.mobile.ui.utils.rest;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseActivityApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付拦截：已登录时唤起实名认证，未登录时弹出登录框
 */
public class GiftsInterceptorApiList implements IRestApiList {

    public static final String LOG_TAG = "GiftsInterceptorApiList";
    public IRestApiEx createPayInterceptionApi() {
        return new NavRestApi() {
            @Override
            public void run() {
                MLog.info(LOG_TAG, "gotoRealNameAuth");
                final INavParam param = getParam();
                // This guard lets the handler return silently when param or activity is absent,
                // because both are needed to post to the UI thread.
                if(param != null && param.activity!=null){
                    param.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Login state is read inside the Runnable, so the choice reflects the
                            // state at the time the UI thread runs it, not when run() was called.
                            if (LoginUtil.isLogined()) {
                                ARouter.getInstance().build("/RealNameAuth/Home").navigation(param.activity);
                            } else {
                                CoreApiManager.getInstance().getApi(BaseActivityApi.class).showLoginDialog(param.activity);
                            }
                        }
                    });
                }
            }

            @Override
            public String getPath() {
                // Unlike the other lists, the path is written inline instead of coming from a
                // MODULE_NAME constant.
                return "YYCertification";
            }

            @Override
            public String getTag() {
                return "payinterception";
            }
        };
    }

    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> apis = new ArrayList<>();
        apis.add(createPayInterceptionApi());
        return apis;
    }
}
