/*
 * Exposes sendCommand to JavaScript in a WebView page. Any call logs a bind success and finishes
 * the held activity, whatever the message.
 */
package com.yy.mobile.ui.mobilelive;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.yy.mobile.util.log.MLog;

public class BindPhoneJsInterface {
    public Activity mAcitivty;
    public BindPhoneJsInterface(Activity activity){
        mAcitivty = activity;
    }

    @JavascriptInterface
    public void sendCommand(String msg){
        MLog.info("bindsuccess","bind  success = bind success");
            mAcitivty.finish();
    }
}
