/*
 * Event payload naming the activity to close, posted by ActNativeCoreImpl.closeActNative; toString
 * gives a readable form.
 */
package com.yy.mobile.ui.nativeactivity.event;

public class CloseActNativeEventArg {

    public String actName;

    public CloseActNativeEventArg(String actName) {
        this.actName = actName;
    }

    @Override
    public String toString() {
        return "CloseActNativeEventArg{" +
                "actName=" + actName +
                '}';
    }
}
