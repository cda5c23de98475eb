// Stand-in for the device-id SDK's DeviceId (outside code): a cuid kept per install on this device.
package com.baidu.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class DeviceId {
    public static synchronized String getCUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        String cuid = sp.getString("cuid", null);
        if (cuid == null) {
            cuid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            sp.edit().putString("cuid", cuid).apply();
        }
        return cuid;
    }
}
