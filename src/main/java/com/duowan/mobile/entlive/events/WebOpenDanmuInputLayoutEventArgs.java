package com.duowan.mobile.entlive.events;

/**
 * Immutable carrier of the web page's danmu input settings: whether it is enabled (id), the
 * placeholder title, the countdown and the cool-down time.
 */
public class WebOpenDanmuInputLayoutEventArgs {

    public final int id;
    public final String title;
    public final int countTime;
    public final int countDownTime;

    public WebOpenDanmuInputLayoutEventArgs(int id, String title, int countTime, int countDownTime) {
        this.id = id;
        this.title = title;
        this.countTime = countTime;
        this.countDownTime = countDownTime;
    }

}
