// Stand-in for the statistics SDK's device-field filler: reads the Android id from the system settings.
package com.yy.hiidostatis.inner.implementation;

import android.content.Context;
import android.provider.Settings;

public class CommonFiller {
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The device IMEI. Apps cannot read it on current Android without a privileged permission, so
     * this stand-in answers empty, as the SDK does when the read is refused.
     */
    public static String getIMEI(Context context) {
        return "";
    }

    /**
     * The Wi-Fi MAC address. Android hides it from apps and reports this fixed placeholder.
     */
    public static String getMacAddr(Context context) {
        return "02:00:00:00:00:00";
    }
}
