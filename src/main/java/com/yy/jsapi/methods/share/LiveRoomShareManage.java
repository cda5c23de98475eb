/*
 * Process-wide holder for the single pending JS callback of a live-room share request, plus a
 * platform code mapper. LiveRoomShareShow stores the callback through setJsCallback before the
 * share UI is opened. sendJsCallback later delivers one result and clears the slot, so further
 * results are dropped until a new callback is stored.
 */
package com.yy.jsapi.methods.share;

import android.text.TextUtils;

import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

public class LiveRoomShareManage {

    public static final String TAG = "LiveRoomShareManage";

    /**
     * A single slot: a second setJsCallback replaces any callback still pending, and the replaced
     * one is never invoked.
     */
    public IApiModule.IJSCallback jsCallback;


    /**
     * The holder class is initialised only when getInstance first touches it, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class Inner {
        public final static LiveRoomShareManage INSTANCE = new LiveRoomShareManage();

        public static LiveRoomShareManage getInstance() {
            return Inner.INSTANCE;
        }
    }

    public static LiveRoomShareManage getInstance() {
        return LiveRoomShareManage.Inner.getInstance();
    }

    private LiveRoomShareManage() {

    }

    public void setJsCallback(IApiModule.IJSCallback jsCallback) {
        this.jsCallback = jsCallback;
    }

    /**
     * A null result returns before the slot is cleared, so the stored callback stays pending for a
     * later non-null result.
     */
    public void sendJsCallback(LiveRoomShareResult result) {
        if (result == null) {
            MLog.info(TAG, "#jsCallback result is null ");
            return;
        }

        try {
            if (jsCallback != null) {
                String jsStr = "'" + JsonParser.toJson(result) + "'";
                MLog.verbose(TAG,"#jsCallback jsStr : %s",jsStr);
                jsCallback.invokeCallback(jsStr);
            }
        } catch (Throwable e) {
            MLog.info(TAG, "#jsCallback throwable : " + e);

        }
        // Cleared even if the callback was absent or threw, so each stored callback receives at
        // most one result.
        jsCallback = null;
    }

    /**
     * Maps "00"→1, "01"→2, "02"→3, "04"→4 and "05"→5. Null, empty, "03" or any other string maps
     * to 0.
     */
    public int convertPlatform(String platform) {

        MLog.verbose(TAG, "#convertPlatform platform : %s", platform);

        int sharePlatform = 0;

        if (TextUtils.isEmpty(platform)) {
            return sharePlatform;
        }

        switch (platform) {
            case "00":
                sharePlatform = 1;
                break;
            case "01":
                sharePlatform = 2;
                break;
            case "02":
                sharePlatform = 3;
                break;
            case "04":
                sharePlatform = 4;
                break;
            case "05":
                sharePlatform = 5;
                break;
        }

        return sharePlatform;

    }
}
