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

    /** Tags of the entries that are switched on (empty tags are ignored, no duplicates). */
    void addTag(String tag);
    boolean containsTag(String tag);
    void removeTag(String tag);

    /** Asks the allocation service for the side modules; the answer rebuilds the module map. */
    void querySlideBizModules();
    /** A copy of the module map: module name to its entries. */
    Map<String, List<SlideBizInfo>> getSlideBizInfoMap();

    /** Asks the service for the side entries of a channel; the answer fills the entry list. */
    void querySlideBizFunctions(long topSid, long subSid, String moduleFlag);
    List<SlideBizInfo> getSlideBizInfoList();

    String getNobleLevel();
    void setNobleLevel(String level);

    /** The red dot of the side menu entrance. */
    void setRedDotVisible(boolean visible);
    boolean isRedDotVisible();

    /**
     * 设置红点是否显示 (per entry, stored for the signed-in account)
     */
    void setBizRedDot(String tag, boolean hasBeenOpen);
    boolean isShowBizRedDot(String tag);

    void setLoaded(boolean isLoaded);
    boolean isLoaded();

    /**
     * A dialog vector waiting for the room: set when the channel layout becomes visible, taken
     * (and cleared) by the room when it is created.
     */
    void setShowDialogPending(boolean pending);
    boolean isShowDialogPending();

    /**
     * Whether the link-mic quick-match game (连麦速配) is running; while it is, the slide panel
     * refuses to leave the room or minimise. Nothing in this program starts that game, so the
     * plain answer is false unless an implementation tracks it.
     */
    default boolean isLinkQuickPlaying() {
        return false;
    }
}
