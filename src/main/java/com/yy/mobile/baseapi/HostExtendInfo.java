/*
 * Builds an encrypted JSON string of user extension info: cuid and bd_uid from a host-registered
 * callback, plus the channel source derived from AthChannel's current sid and ssid. The callback
 * is static shared state set through setCallBack, and until it is set all three JSON fields are
 * empty strings. Any error during formatting or encryption is logged and turns into an empty
 * result.
 */
package com.yy.mobile.baseapi;

import com.yy.minlib.ath.channel.AthChannel;
import com.yy.minlib.ath.channel.ChannelHelper;
import com.yy.mobile.ui.utils.MiscUtils;
import com.yy.mobile.util.log.MLog;

public class HostExtendInfo {
    public static final String TAG = "HostExtendInfo";
    public static String USER_INFO_FORMAT = "{\"cuid\":\"%s\",\"bd_uid\":\"%s\",\"channelsource\":\"%s\"}";

    public static boolean hasCallBack() {
        return callBack != null;
    }

    public static void setCallBack(HostExtendInfoCallBak callBak) {
        HostExtendInfo.callBack = callBak;
    }

    public static HostExtendInfoCallBak callBack;

    public static String getExtendInfo() {
        try {
            String format;
            if (callBack != null) {
                // getChannelSource is only queried on this branch, so nothing is looked up from
                // AthChannel while no callback is registered.
                format = String.format(USER_INFO_FORMAT, callBack.getCuid(), callBack.getBdUid(), getChannelSource());
            } else {
                format = String.format(USER_INFO_FORMAT, "", "","");
            }
            return MiscUtils.encryptText(format);
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
        }
        return "";
    }

    public static String getChannelSource() {
        return ChannelHelper.INSTANCE.getEnterChannelSource(AthChannel.INSTANCE.getSid(), AthChannel.INSTANCE.getSsid());
    }


    public interface HostExtendInfoCallBak {
        String getCuid();
        String getBdUid();
    }

}
