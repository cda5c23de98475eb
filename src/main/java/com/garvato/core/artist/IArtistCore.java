package com.garvato.core.artist;

import com.yy.mobile.annotation.ImplementationInfo;
import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.List;
import java.util.Set;

/**
 * Names the implementing class and the plugin holding it. Both strings must keep matching that
 * class.
 */
@ImplementationInfo(
        implClassName = "ArtistImpl",
        pluginName = "entlive")
public interface IArtistCore {

    @Deprecated
    List<AnchorTabInfo> getAnchorTabs();

    /**
     * 重置签到
     */
    void resetSignin(long uid);

    /**
     * 开始签到
     * @param uid
     * @param anchorUid
     * @param termId
     * @param channelId
     * @param subChannelId
     * @param signinType
     * @param platform
     * @param deviceId
     */
    void startSignin(long uid,long anchorUid,int termId,int channelId,int subChannelId,int signinType,int platform,String deviceId);

    /**
     * 获取粉丝数量
     * @param requestUid      请求者uid
     * @param targetUidList
     */
    void queryFansNum(long requestUid, Set<Uint32> targetUidList, String planTag);

    /**
     * Paged form of queryFansNum, where startIndex and PageSize select the page. topRank and
     * basicRank have no counterpart in queryFansNum.
     */
    void queryFansNumPaged(long requestUid, Set<Uint32> targetUidList, String planTag, int startIndex, int PageSize, int topRank, int basicRank);

    /**
     * 批量获取粉丝数量
     * @param requestUid  请求者uid
     * @param targetUidList
     */
    void batchQueryFansNum(long requestUid, List<Uint32> targetUidList);

    /**
     * 查询用户的粉丝列表，分页
     */
    void queryFansList(long requestUid, int startIndex, int pageSize);

    /***
     * 粉丝亲密度榜单
     * @param anchorUid 主播uid
     * @param num 榜单数量
     * @param termType 终端类型
     */
    void queryFanIntimacyRank(long anchorUid, int num, int termType);

    /**
     * 查询自己或者主播的粉丝位置数据
     * @param queryUid 待查询用户UID
     * @param anchorUid 主播UID
     */
    void queryFansPosition(long queryUid, long anchorUid);

}
