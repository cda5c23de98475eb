package com.yy.mobile.plugin.main.events;

import com.google.gson.JsonObject;

/**
 * IGalleryClient.java interface onUploadProgress() method's arguments: photos finished so far, the
 * batch total, the last response and the upload stage.
 */
public final class IGalleryClient_onUploadProgress_EventArgs {

    public final int index;
    public final int count;
    public final JsonObject response;
    public final String stage;

    public IGalleryClient_onUploadProgress_EventArgs(int index, int count, JsonObject response, String stage) {
        this.index = index;
        this.count = count;
        this.response = response;
        this.stage = stage;
    }

    public int getIndex() {
        return index;
    }

    public int getCount() {
        return count;
    }
}
