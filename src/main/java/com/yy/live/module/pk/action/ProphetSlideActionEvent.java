/*
 * Holds a title and a url, both public fields set by the constructor.
 */
package com.yy.live.module.pk.action;

public class ProphetSlideActionEvent {
    public String title ;
    public String url ;


    public ProphetSlideActionEvent(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
