/*
 * Message object for resetting the animation; carries no data and logs each construction.
 */
package com.duowan.mobile.basemedia.api.video.event;

import com.yy.mobile.util.log.MLog;

/**
 * @Description 重置动画的消息
 */
public class ResetHotChatAnimEvent {
    public static final String TAG = "ResetHotChatAnimEvent";

    public ResetHotChatAnimEvent() {
        MLog.info(TAG, "ResetHotChatAnimEvent called");
    }
}
