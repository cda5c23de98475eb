/*
 * Event object that carries only the uid whose first frame it reports.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.event.audience;

/**
 * 第一帧数据已经抛到渲染层
 */
public class FirstFrameRenderNotifyEvent {
    public long uid;

    public FirstFrameRenderNotifyEvent(long uid) {
        this.uid = uid;
    }
}
