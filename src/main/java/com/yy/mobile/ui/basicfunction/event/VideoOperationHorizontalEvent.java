/*
 * Event holding one int operation code, set by its constructor.
 */
package com.yy.mobile.ui.basicfunction.event;

public class VideoOperationHorizontalEvent {

    public int operation;

    public VideoOperationHorizontalEvent(int operation){
        this.operation = operation;
    }
}
