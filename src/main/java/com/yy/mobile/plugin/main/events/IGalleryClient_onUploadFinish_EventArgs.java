package com.yy.mobile.plugin.main.events;

import com.google.gson.JsonObject;

/**
 * photoId is a String here, unlike the long ids in other gallery events. response is a Gson
 * JsonObject kept by reference, so edits to it are visible to all readers.
 */
public final class IGalleryClient_onUploadFinish_EventArgs {
    public final int status;
    public final int count;
    public final String photoId;
    public final JsonObject response;

    public IGalleryClient_onUploadFinish_EventArgs(int status, int count, String photoId, JsonObject response) {
        this.status = status;
        this.count = count;
        this.photoId = photoId;
        this.response = response;
    }

    public JsonObject getResponse() {
        return response;
    }

    public String getPhotoId() {
        return photoId;
    }

    public int getCount() {
        return count;
    }

    public int getStatus() {
        return status;
    }

    /**
     * GalleryCoreImpl posts (failCount, errorCode, msg, data): count holds the error code, photoId
     * the server's message and response its data, as the album page reads them.
     */
    public int getCode() {
        return count;
    }

    public String getMessage() {
        return photoId;
    }

    public JsonObject getResult() {
        return response;
    }
}
