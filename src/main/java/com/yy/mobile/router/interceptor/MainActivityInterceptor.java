/*
 * Lets every route continue at once, then checks home-page push routes in the background. A route
 * qualifies when its URL extra starts with the home scheme prefix and "routerType" is "push". For
 * such a route, it requests the main activity from the store. When that activity arrives, it
 * compares the activity's class with the last activity class recorded by GlobalActivityManager. If
 * the two differ, it calls onInterrupt on the callback. That callback has already been given
 * onContinue synchronously.
 */
package com.yy.mobile.router.interceptor;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.plugin.homeapi.GetMainActivityAction;
import com.yy.mobile.ui.activity.GlobalActivityManager;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;

import io.reactivex.functions.Consumer;

/**
 * Watches push routes that open the home page of the garvato scheme.
 */
public class MainActivityInterceptor implements IInterceptor {
    public static final String TAG = "MainActivityInterceptor";

    public Context context;

    @Override
    public void init(Context context) {
        this.context = context;
        MLog.info(TAG, "MainActivityInterceptor init");
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        MLog.debug(TAG, "[MainActivityInterceptor] postcard = " + postcard);
        final Bundle bundle = postcard.getExtras();
        if (bundle != null) {
            // The URL is stored under this fixed extras key.
            final String url = bundle.getString("NTeRQWvye18AkPd6G");
            if (!FP.isNullOrEmpty(url) && url.startsWith("garvato://YY5LiveIndex/Home") && bundle.containsKey("routerType")&& "push".equals(bundle.getString("routerType"))) {
                YYStore.INSTANCE.requestAsync(new GetMainActivityAction())
                        .subscribe(new Consumer<FragmentActivity>() {
                            @Override
                            public void accept(FragmentActivity fragmentActivity) throws Exception {
                                Class activityClass = GlobalActivityManager.INSTANCE.getLastActivityClass();
                                // Nothing happens if either class is unknown or the last activity
                                // already is the main activity.
                                if (activityClass != null && fragmentActivity != null
                                    && activityClass != fragmentActivity.getClass()) {
                                    MLog.info(TAG, "MainActivityInterceptor onInterrupt:" + url);
                                    callback.onInterrupt(new Exception("Bussiness Interrupt"));
                                }
                            }
                        }, RxUtils.errorConsumer(TAG));
            }
        }

        // Runs on every path, without waiting for the async check above.
        callback.onContinue(postcard);
    }
}
