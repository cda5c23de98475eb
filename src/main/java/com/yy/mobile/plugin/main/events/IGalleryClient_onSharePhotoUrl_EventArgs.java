/*
 * Carries a photo-share result: an int result code, a string, a list of ShareModel and the photo
 * id. The constructor takes the list under the name list and keeps its reference in shareModels
 * without copying. getUrl and getResDesc both return the same string field, so which reading
 * applies depends on what was posted in that place.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.gallery.module.ShareModel;

import java.util.List;

public final class IGalleryClient_onSharePhotoUrl_EventArgs {
    public final int resultCode;
    public final String url;
    public final List<ShareModel> shareModels;
    public final long photoId;

    /**
     * Arguments must come in the order code, string, list, photo id. Swapping the long and the
     * list would not compile, but nothing stops two strings or codes from being confused.
     */
    public IGalleryClient_onSharePhotoUrl_EventArgs(int resultCode, String url, List<ShareModel> list, long photoId) {
        this.resultCode = resultCode;
        this.url = url;
        this.shareModels = list;
        this.photoId = photoId;
    }

    public String getUrl() {
        return url;
    }

    public long getPhotoId() {
        return photoId;
    }

    public int getResultCode() {
        return resultCode;
    }

    public List<ShareModel> getShareModels() {
        return shareModels;
    }

    /**
     * GalleryCoreImpl posts the server's message in the second place (url), read as the result text.
     */
    public int getResult() {
        return resultCode;
    }

    public String getResDesc() {
        return url;
    }
}
