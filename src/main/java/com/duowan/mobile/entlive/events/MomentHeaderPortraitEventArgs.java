/*
 * Mutable event payload that holds one portrait URL string, which any holder may reassign.
 */
package com.duowan.mobile.entlive.events;

public class MomentHeaderPortraitEventArgs {

    public String portraitUrl;

    public MomentHeaderPortraitEventArgs(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }
}
