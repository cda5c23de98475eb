/*
 * Answers whether an Activity holds the RECORD_AUDIO permission by passing that single permission
 * to AndPermission.
 */
package com.yy.mobile.ui.utils;

import android.Manifest;
import android.app.Activity;

import com.yanzhenjie.permission.AndPermission;

public class MobilePhoneAccessUtils {

    public static boolean hasRecordAudioPermission(Activity activity) {
        return AndPermission.b(activity, new String[]{Manifest.
                permission.RECORD_AUDIO});
    }
}
