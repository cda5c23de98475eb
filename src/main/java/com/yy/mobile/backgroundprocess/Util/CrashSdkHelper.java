/*
 * Provides one shared CrashSdkHelper, created on the first getInstance call under the class lock
 * so concurrent first calls get the same object.
 */
package com.yy.mobile.backgroundprocess.Util;

import android.content.Context;

import java.util.Map;

public class CrashSdkHelper {

    public static final String TAG = "CrashSdkHelper";

    public static CrashSdkHelper instance;

    public static synchronized CrashSdkHelper getInstance() {
        if(instance == null) {
            instance = new CrashSdkHelper();
        }
        return instance;
    }


    public void init(Context appContext, Map<String,String> map) {

    }

}
