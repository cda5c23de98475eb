/*
 * Carries a photo-description query result: an int result code, a description string and a
 * PhotoInfo. Two getter names reach each field, so pages using either naming read the same value.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.gallery.module.PhotoInfo;

public final class IGalleryClient_onNewQueryPhotoDec_EventArgs {
    public final int resultCode;
    public final String description;
    public final PhotoInfo photo;

    public IGalleryClient_onNewQueryPhotoDec_EventArgs(int resultCode, String description, PhotoInfo photo) {
        this.resultCode = resultCode;
        this.description = description;
        this.photo = photo;
    }

    public String getDescription() {
        return description;
    }

    public PhotoInfo getPhoto() {
        return photo;
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * getResult, getResDesc and getInfo return the same fields as getResultCode, getDescription
     * and getPhoto.
     */
    public int getResult() {
        return resultCode;
    }

    public String getResDesc() {
        return description;
    }

    public PhotoInfo getInfo() {
        return photo;
    }
}
