/*
 * Message object for starting the animation; carries no data and logs each construction.
 */
package com.duowan.mobile.basemedia.api.video.event;

import com.yy.mobile.util.log.MLog;

/**
 * @Description 开启动画的消息
 */
public class StartHotChatAnimEvent {
    public static final String TAG = "StartHotChatAnimEvent";

    public StartHotChatAnimEvent() {
        MLog.info(TAG, "StartHotChatAnimEvent called");
    }
}
