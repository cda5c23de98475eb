// Stand-in for the security SDK's FH (outside code): no device fingerprint service here; gzfi packs
// the extra data with this install's id, Base64 encoded.
package com.baidu.sofire.ac;

import android.content.Context;
import android.util.Base64;

import com.baidu.android.common.util.DeviceId;

public class FH {
    /** The zid: with no fingerprint service, this install's id (what gzfi gives with no extra data). */
    public static String gz(Context context) {
        return DeviceId.getCUID(context);
    }

    public static String gzfi(Context context, String appKey, int type, String extra) {
        String id = DeviceId.getCUID(context);
        if (extra == null || extra.isEmpty()) {
            return id;
        }
        return Base64.encodeToString((id + "|" + extra).getBytes(), Base64.NO_WRAP);
    }
}
