/*
 * Carries a url for the image form submit success event, stored once and read through getUrl.
 */
package com.yy.mobile.plugin.main.events;

public final class IPhotoSubmitClient_onImageFormSubmitSuccess_EventArgs
{
    public final String url;

    public IPhotoSubmitClient_onImageFormSubmitSuccess_EventArgs(String url)
    {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
