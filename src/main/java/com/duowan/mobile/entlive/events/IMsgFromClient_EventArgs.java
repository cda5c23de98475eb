/*
 * Carries one message string in a public, mutable field.
 */
package com.duowan.mobile.entlive.events;

public class IMsgFromClient_EventArgs {
    public String message;

    public IMsgFromClient_EventArgs(String message) {
        this.message = message;
    }
}
