/*
 * Event carrying a map from id to visibility flag for the big-screen private chat dialog; the map
 * is stored as passed, not copied.
 */
package com.garvato.core.im.event;

import java.util.Map;

/**
 * 大屏直播间截播私聊弹框显示隐藏通知
 */
public class CommonScreenImDialogShowOrHideEventArgs {
    public final Map<Long, Boolean> visibilityMap;

    public CommonScreenImDialogShowOrHideEventArgs(Map<Long, Boolean> visibilityMap) {
        this.visibilityMap = visibilityMap;
    }

    public Map<Long, Boolean> getVisibilityMap() {
        return visibilityMap;
    }
}
