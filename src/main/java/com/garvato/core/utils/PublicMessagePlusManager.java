/*
 * Holds two separate switches: one persisted in CommonPref under SETTING_KEY that defaults to
 * false, and one in-memory enabled flag that starts true on each process start. The two switches
 * are not linked. The class also reports whether a context is in landscape.
 */
package com.garvato.core.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.yy.mobile.util.pref.CommonPref;

public class PublicMessagePlusManager {

    public static final String SETTING_KEY = "setting_public_message_plus_switch";

    public static boolean enabled = true;

    public static void setPublicMessagePlusSwitch(boolean value) {
        CommonPref.getInstance().putBoolean(SETTING_KEY, value);
    }

    public static boolean getPublicMessagePlusSwitch(Context context) {
        return CommonPref.getInstance().getBoolean(SETTING_KEY, false);
    }

    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        // Only ORIENTATION_LANDSCAPE gives true; portrait and undefined give false.
        Configuration mConfiguration = context.getResources().getConfiguration();
        int ori = mConfiguration.orientation;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else {
            return false;
        }
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
