// Stand-in for the statistics SDK's device-field filler: reads the Android id from the system settings.
package com.yy.hiidostatis.inner.implementation;

import android.content.Context;
import android.provider.Settings;

public class CommonFiller {
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
