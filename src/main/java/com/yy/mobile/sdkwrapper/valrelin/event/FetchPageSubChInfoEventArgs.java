/*
 * Carries one page of sub-channel info for a channel. It stores the page index, page size, the
 * list and string extras exactly as passed, with no copying or null checks.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import com.yy.mobile.bizmodel.live.BaseChannelInfo;
import com.yy.mobile.bizmodel.live.ChannelStructInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 分页获取子频道信息；
 */
public class FetchPageSubChInfoEventArgs extends BaseChannelInfo {

    public final List<ChannelStructInfo> subChannelInfos;

    /**
     * The defaults of 0 are always overwritten by the constructor.
     */
    public int pageIndex = 0;
    public int pageSize = 0;

    public HashMap<String, String> extras;

    public FetchPageSubChInfoEventArgs(int pageIndex,int pageSize,
                                       long topSid, long subSid, String subSidStr, List<ChannelStructInfo> subChannelInfos, HashMap<String, String> extras) {
        super(topSid, subSid, subSidStr);
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        // Kept by reference and possibly null; getSubChannelInfos and getExtras return the same
        // objects.
        this.subChannelInfos = subChannelInfos;
        this.extras = extras;
    }

    public List<ChannelStructInfo> getSubChannelInfos() {
        return subChannelInfos;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }
}
