/*
 * Carries one final url string for a request to open a web component.
 */
package com.duowan.mobile.livebasebiz.events;

public class WebOpenWebComponentEventArgs {
    public final String url;

    public WebOpenWebComponentEventArgs(String url){
        this.url=url;
    }
}
