/*
 * Static pass-throughs to H264DecRender for decoder info and availability, plus a fixed preference
 * key string and a crash flag that returns false on every call.
 */
package com.yy.mobile.sdkwrapper.valrelin.media;

import tv.athena.live.thunderapi.wrapper.H264DecRender;

public class H264DecRenderWrapper {

    public static String getDecoderInfo() {
        return H264DecRender.a();
    }

    public static boolean isDecoderAvailable() {
        return H264DecRender.b();
    }

    public static String getCrashTsFirstKey() {
        return "H264DecRenderCrashTsFirst";
    }

    public static boolean isCrashTsFirst() {
        return false;
    }
}
