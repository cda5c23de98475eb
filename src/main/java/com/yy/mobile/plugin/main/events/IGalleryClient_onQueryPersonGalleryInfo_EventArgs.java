/*
 * Carries a person-page gallery query result: an int result code, a PersonPagePhotoInfo and the
 * uid it concerns. Each getter returns its constructor argument unchanged, and the info is kept
 * even when the code differs.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.gallery.module.PersonPagePhotoInfo;

public final class IGalleryClient_onQueryPersonGalleryInfo_EventArgs {
    public final int resultCode;
    public final PersonPagePhotoInfo info;
    public final long uid;

    public IGalleryClient_onQueryPersonGalleryInfo_EventArgs(int resultCode, PersonPagePhotoInfo info, long uid) {
        this.resultCode = resultCode;
        this.info = info;
        this.uid = uid;
    }

    public PersonPagePhotoInfo getInfo() {
        return info;
    }

    public int getResultCode() {
        return resultCode;
    }

    public long getUid() {
        return uid;
    }
}
