/*
 * Mutable result event. One constructor sets success with a message, the other sets success with
 * an int code. The field a constructor does not set keeps its default value, null or 0.
 */
package com.yy.mobile.livebasebiz.event;

public class ILianmaiApplyRequestResultEvent {

    public boolean success;
    public int code;
    public String message;

    public ILianmaiApplyRequestResultEvent(boolean success, String message){
        this.success = success;
        this.message = message;
    }
    public ILianmaiApplyRequestResultEvent(boolean success,int code){
        this.success = success;
        this.code = code;
    }
}
