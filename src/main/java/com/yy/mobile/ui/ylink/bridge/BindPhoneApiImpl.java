/*
 * Opens the account web page for phone binding and logs each attempt. The no-argument form gets
 * the current activity from YYActivityManager and delegates to the Activity form, and it skips
 * navigation when no activity is current.
 */
package com.yy.mobile.ui.ylink.bridge;

import android.app.Activity;

import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.coreapi.BindPhoneApi;

public class BindPhoneApiImpl extends BindPhoneApi {

    public static final String TAG = "BindPhoneApiImpl";
    @Override
    public void onNavToBindPhone(Activity activity) {
        MLog.info(TAG,"打开绑定手机页");
        NavigationUtils.toAccountWebPageWithBack(activity);
    }

    @Override
    public void onNavToBindPhone() {
        Activity currentActivity = YYActivityManager.INSTANCE.getCurrentActivity();
        MLog.info(TAG,"当前Activity为"+currentActivity);
        if(currentActivity!=null){
            onNavToBindPhone(currentActivity);
        }
    }
}
