/*
 * Event payload holding one int, set in the constructor and read through the public value field.
 */
package com.yy.mobile.plugin.livebasebiz.privatechat.ui;

public class PrivateMsgQuerySecureWapEventArgs {
    public int value;

    public PrivateMsgQuerySecureWapEventArgs(int value) {
        this.value = value;
    }
}
