/*
 * Immutable event payload that carries one int gift id, fixed at construction.
 */
package com.duowan.mobile.entlive.events;

public class WebOpenGiftComponentEventArgs {

    public final int giftId;

    public WebOpenGiftComponentEventArgs(int giftId) {
        this.giftId = giftId;
    }

}
