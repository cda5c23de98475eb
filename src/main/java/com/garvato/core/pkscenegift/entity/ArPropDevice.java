/*
 * Holds a device description that Gson serializes under the keys device, platform and black.
 * device comes from Build.MODEL, platform is fixed, and the constructor turns the boolean into the
 * string "1" or "0".
 */
package com.garvato.core.pkscenegift.entity;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.util.DontProguardClass;

@DontProguardClass
public class ArPropDevice {
    @SerializedName("device")
    public String device = Build.MODEL;

    @SerializedName("platform")
    public String platform = "android";

    @SerializedName("black")
    public String black;

    public ArPropDevice(boolean isBlack){
        this.black =  isBlack ? "1" : "0";
    }

    @Override
    public String toString() {
        return "ArPropDevice{" +
                "device='" + device + '\'' +
                ", platform='" + platform + '\'' +
                ", black='" + black + '\'' +
                '}';
    }
}
