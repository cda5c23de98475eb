// Stand-in for the privacy-control SDK's DeviceIdHelper (outside code): reads the secure setting directly.
package com.baidu.sofire.xclient.privacycontrol.lib;

import android.content.ContentResolver;
import android.provider.Settings;

public class DeviceIdHelper {
    public static String getStringFromSettingSecure(ContentResolver resolver, String name) {
        try {
            return Settings.Secure.getString(resolver, name);
        } catch (Throwable e) {
            return null;
        }
    }
}
