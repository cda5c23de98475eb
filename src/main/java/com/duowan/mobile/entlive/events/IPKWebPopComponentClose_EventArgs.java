/*
 * Carries one url string in a public mutable field.
 */
package com.duowan.mobile.entlive.events;

public class IPKWebPopComponentClose_EventArgs {

    public String url;

    public IPKWebPopComponentClose_EventArgs(String url) {
        this.url = url;
    }
}
