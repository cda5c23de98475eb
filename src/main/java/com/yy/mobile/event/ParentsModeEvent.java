/*
 * Event payload with a mode, a message and an extra int; MODE_ON and MODE_OFF give 1 and 0.
 */
package com.yy.mobile.event;

public class ParentsModeEvent {
    public static int MODE_ON = 1;
    public static int MODE_OFF = 0;

    public int mode;
    public String message;
    /**
     * The constructor does not set extra, so it stays 0 until assigned.
     */
    public int extra;

    public ParentsModeEvent(int mode, String message){
        this.mode = mode;
        this.message = message;
    }
    public int getMode(){
        return mode;
    }
}
