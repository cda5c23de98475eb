/*
 * Event payload for a keyboard request, carrying the initial text and a placeholder in public,
 * mutable fields.
 */
package com.yy.mobile.keyboard;

public final class RN_ShowKayBoardForResultEventArgs {
    public String text;
    public String placeholder;

    public RN_ShowKayBoardForResultEventArgs(String text, String placeholder) {
        this.text = text;
        this.placeholder = placeholder;
    }
}
