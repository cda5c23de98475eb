/*
 * Reports a push-launch statistic when a route's extras carry the "isFromOtherApp" flag, then lets
 * every route continue. Nothing is ever interrupted here.
 */
package com.yy.mobile.router.interceptor;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.lanch.LanchStatistic;

public class LaunchInterceptor implements IInterceptor {
    public static final String TAG = "LaunchInterceptor";
    public static final String ROUTER_AFTER_LOGIN = "routerAfterLogin";


    @Override
    public void init(Context context) {
        MLog.info(TAG, "LaunchInterceptor init");
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        MLog.debug(TAG, "[LaunchInterceptor] postcard = " + postcard);
        // The extras bundle is read without a null check, so a postcard is expected to carry
        // extras.
        Bundle bundle = postcard.getExtras();
        if (bundle.getBoolean("isFromOtherApp")) {
            // The arguments are fixed literals; only the flag decides whether the report is sent.
            LanchStatistic.reportPush(3, 0L);
        }

        callback.onContinue(postcard);
    }
}
