/*
 * Immutable holder of a result code, an item list, a page number and a more flag.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.live.livecore.SpeItemInfo;
import java.util.List;

/**
 * ILiveCoreClient.java interface onTopicListInfo() method's arguments; items is null on failure
 */
public final class ILiveCoreClient_onTopicListInfo_EventArgs {

    public final int result;
    /**
     * Declared as a List, unlike the ArrayList in the preview arguments, so any list type can be
     * passed.
     */
    public final List<SpeItemInfo> items;
    public final int page;
    /**
     * isMore is an int, not a boolean, and getIsMore returns it unchanged.
     */
    public final int isMore;

    public ILiveCoreClient_onTopicListInfo_EventArgs(int result, List<SpeItemInfo> items, int page, int isMore) {
        this.result = result;
        this.items = items;
        this.page = page;
        this.isMore = isMore;
    }

    public int getResult() {
        return result;
    }

    public List<SpeItemInfo> getItems() {
        return items;
    }

    public int getPage() {
        return page;
    }

    public int getIsMore() {
        return isMore;
    }
}
