package com.yy.mobile.livebizwrapper.slidefunction.core;

import com.yy.mobile.annotation.ImplementationInfo;
import com.yy.mobile.livebizwrapper.slidefunction.SlideBizInfo;

import java.util.List;
import java.util.Map;

/**
 * 提供查询侧边活动（活动ID，跳转URL等相关参数）
 */
@ImplementationInfo(implClassName = "SlideBizFunctionsImpl", pluginName = "livebasebiz")
public interface ISlideBizFunctionsCore {
    List<SlideBizInfo> getSlideBizInfoList();

    Map<String, List<SlideBizInfo>> getSlideBizInfoMap();

    void querySlideBizInfo(boolean showAll);

    String getListKey();

    void reset();

    boolean hasDisplayableInfo();

    /**
     * The per-entry calls here take an actionTag string, like the constants in SlideBizActionTag,
     * as the entry key.
     */
    void handleAction(String actionTag);

    boolean hasAction(String actionTag);

    /**
     * 设置红点是否显示
     */
    void setShowRedDot(String actionTag, boolean showRedDot);

    boolean isFunctionEnabled();

    void setShow(boolean show);

    void updateEntry(String entryName);

    /**
     * 统计
     */
    void report(long sid, long ssid, String actionTag);

    boolean shouldShow(String actionTag);

    void closeAction(String actionTag);

    /**
     * Whether the link-mic quick-match game (连麦速配) is running; while it is, the slide panel
     * refuses to leave the room or minimise. Nothing in this program starts that game, so the
     * plain answer is false unless an implementation tracks it.
     */
    default boolean isLinkQuickPlaying() {
        return false;
    }
}
