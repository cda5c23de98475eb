/*
 * Gson-bound pair of color strings read from the "SYliuguang1" and "SYliuguang2" keys, with
 * getters that turn each into an ARGB int through Color.parseColor.
 */
package com.yy.mobile.ui.streamlight.lightpreload.bean;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.log.MLog;

@DontProguardClass
public class Colors {

    public static final String TAG = "streamlight.lightpreload.bean.Colors";

    @SerializedName("SYliuguang1")
    public String sYliuguang1;
    @SerializedName("SYliuguang2")
    public String sYliuguang2;

    public Colors(String sYliuguang1, String sYliuguang2) {
        this.sYliuguang1 = sYliuguang1;
        this.sYliuguang2 = sYliuguang2;
    }

    public int getColorIntsYliuguang1() {
        // -1 is the fallback after any parse exception, and it is also the value of opaque white,
        // so callers cannot tell a bad string from "#FFFFFFFF".
        int color = -1;
        try {
            color = Color.parseColor(sYliuguang1);
        } catch (Exception e) {
            MLog.errorWithThrowable(TAG, e);
        }
        return color;
    }

    public int getColorIntsYliuguang2() {
        int color = -1;
        try {
            color = Color.parseColor(sYliuguang2);
        } catch (Exception e) {
            MLog.errorWithThrowable(TAG, e);
        }
        return color;
    }
}
