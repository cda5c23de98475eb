/*
 * Builds the three sub-tab descriptors for replay, highlights and short video, each pairing a
 * display label with one of the route path constants below.
 */
package com.yy.mobile.ui.profile;

import com.garvato.core.tabconfig.TabInfo;

import java.util.ArrayList;
import java.util.List;

public class WorksTabConfig {
    public static List<TabInfo> getTabList() {
        List<TabInfo> list = new ArrayList<>();

        // 创建3个子 Tab
        TabInfo replay = new TabInfo();
        replay.name = "直播回放";
        replay.path = REPLAY_PATH;

        TabInfo brightPoint = new TabInfo();
        brightPoint.name = "主播亮点";
        brightPoint.path = BRIGHT_POINT_PATH;

        TabInfo smallVideo = new TabInfo();
        smallVideo.name = "短视频";
        smallVideo.path = SMALL_VIDEO_PATH;

        // A fresh list is built on every call, and the order of these adds is the tab order.
        list.add(replay);
        list.add(brightPoint);
        list.add(smallVideo);

        return list;
    }

    public static final String REPLAY_PATH = "/PersonPage/Replay";

    public static final String BRIGHT_POINT_PATH = "/PersonPage/BrightPoint";

    public static final String SMALL_VIDEO_PATH = "/PersonPage/SmallVideo";
}
