/*
 * Device descriptor that Gson writes under the keys device, platform and black. The model comes
 * from Build.MODEL and the platform is fixed to android. The constructor stores the flag as the
 * string "true" or "false", so the JSON carries it quoted and not as a boolean.
 */
package com.yy.mobile.entity;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.log.MLog;

@DontProguardClass
public class OfDevice {

    @SerializedName("device")
    public String device = Build.MODEL;

    @SerializedName("platform")
    public String platform = "android";

    @SerializedName("black")
    public String black;

    public OfDevice(boolean isBlack) {
        black = isBlack ? "true" : "false";
        MLog.debug("ofDevice", "device:" + device + " isBlack:" + isBlack);
    }

}
