/*
 * Carries a QR code result as a map of JSON elements plus an exception, both final and set
 * together by one constructor.
 */
package com.yy.mobile.plugin.main.events;

import com.google.gson.JsonElement;

import java.util.Map;

/**
 * ISettingClient.java interface onHandleQrCode() method's arguments
 */
public final class ISettingClient_onHandleQrCode_EventArgs {

    public final Map<String, JsonElement> qrCodeData;
    public final Exception error;

    /**
     * Neither argument is checked, so data, error, or both may be null in a given event.
     */
    public ISettingClient_onHandleQrCode_EventArgs(Map<String, JsonElement> qrCodeData, Exception error) {
        this.qrCodeData = qrCodeData;
        this.error = error;
    }

    public Exception getError() {
        return this.error;
    }

    public Map<String, JsonElement> getQrCodeData() {
        return this.qrCodeData;
    }

}
