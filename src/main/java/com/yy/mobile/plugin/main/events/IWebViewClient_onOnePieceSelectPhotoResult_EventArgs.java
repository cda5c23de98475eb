/*
 * Carries the list of selected photo strings. The list is kept by reference, so later changes to
 * it by the sender show through here.
 */
package com.yy.mobile.plugin.main.events;

import java.util.List;

public final class IWebViewClient_onOnePieceSelectPhotoResult_EventArgs {
    public IWebViewClient_onOnePieceSelectPhotoResult_EventArgs(List<String> photos) {
        this.photos = photos;
    }
    public final List<String> photos;

    public List<String> getPhotos() {
        return this.photos;
    }
}
