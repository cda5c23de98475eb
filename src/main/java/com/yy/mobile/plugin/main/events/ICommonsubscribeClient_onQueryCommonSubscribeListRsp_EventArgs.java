/*
 * Carries one page of the common-subscribe list response: result code, uid, channel id, page
 * index, page size, total count, the entries and an extra-info string map. Every value is fixed at
 * construction; the collection references are stored as passed, without copying.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.List;
import java.util.Map;

/**
 * {@link ICommonsubscribeClient# onQueryCommonSubscribeListRsp}
 */
final public class ICommonsubscribeClient_onQueryCommonSubscribeListRsp_EventArgs {

    public final int resultCode;
    public final long uid;
    public final long channelId;
    /**
     * pageIndex, pageSize and totalCount all come from the sender, so a reader can work out how
     * many pages there are: with totalCount 45 and pageSize 20 there are 3 pages, the last holding
     * 5 entries.
     */
    public final int pageIndex;
    public final int totalCount;
    /**
     * Each entry is a map from Uint32 keys to String values, so a lookup must use a Uint32 key
     * rather than a plain int.
     */
    public final List<Map<Uint32, String>> subscribeList;
    public final int pageSize;
    public final Map<String, String> extraInfo;
    public ICommonsubscribeClient_onQueryCommonSubscribeListRsp_EventArgs(int resultCode, long uid, long channelId, int pageIndex, int totalCount, List<Map<Uint32, String>> subscribeList, int pageSize, Map<String, String> extraInfo) {

        this.resultCode = resultCode;
        this.uid = uid;
        this.channelId = channelId;
        this.pageIndex = pageIndex;
        this.totalCount = totalCount;
        this.subscribeList = subscribeList;
        this.pageSize = pageSize;
        this.extraInfo = extraInfo;
    }

    public List<Map<Uint32, String>> getSubscribeList(){
        return subscribeList;
    }

    public int getPageSize(){
        return pageSize;
    }

    public Map<String, String> getExtraInfo(){
        return extraInfo;
    }


    public long getChannelId(){
        return channelId;
    }


    public int getPageIndex(){
        return pageIndex;
    }

    public int getResultCode(){
        return resultCode;
    }

    public int getTotalCount(){
        return totalCount;
    }

    public long getUid(){
        return uid;
    }

}
