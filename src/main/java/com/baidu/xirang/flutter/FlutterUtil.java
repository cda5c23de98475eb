/*
 * Builds an Intent for the home Flutter activity, with the caller's action set on it.
 */
package com.baidu.xirang.flutter;

import android.content.Context;
import android.content.Intent;

import com.baidu.xirang.home.XRHomeFlutterActivity;

public class FlutterUtil {

    /**
     * 构造页面Intent
     */
    public static Intent getPageIntent(Context context, String action) {
        Intent intent = new Intent(context, XRHomeFlutterActivity.class);
        intent.setAction(action);
        return intent;
    }

}
