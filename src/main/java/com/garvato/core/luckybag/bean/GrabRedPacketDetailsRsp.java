/*
 * Carries the result of a red-packet grab-details query: the packet's counters and status, the
 * sender's identity, and a list of per-user ranking entries. The caller fills the public fields
 * directly, and toString renders all seventeen of them for logging.
 */
package com.garvato.core.luckybag.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢红包详情返回结果
 *
 */
public class GrabRedPacketDetailsRsp {

    public int result;
    public String errmsg;  // 错误描述

    public int rpStatus;            // 红包状态
    public int pageSum;             //总页数
    public int curPageIndex;        //当前页
    public int rpSum;               //总红包
    public int rpLeft;              //剩余红包
    public int rpGrab;              //已抢数
    public String redPacketId;      //红包id
    public int rpAmount;            //红包数量
    public long rpOwn;              //发起人uid

    public String rpOwnIcon;    // 发起人头像
    public String rpOwnNick;    // 发起人昵称
    public String richRankUrl;  // 富豪榜地址

    /**
     * Starts as an empty ArrayList, so a response whose ranking is never filled prints [] rather
     * than null and can be iterated without a null check, unless a caller assigns null.
     */
    public List<RedRankInfo> redRankInfos = new ArrayList<>();  //红包排名详细列表

    public int userType;    //红包发送者身份
    public int rspType;           //请求类型

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, so a null one shows as 'null'; each RedRankInfo
        // uses its own toString, and the list is labelled mRedRankInfos in the output.
        return "GrabRedPacketDetailsRsp{" +
                "result=" + result +
                ", redPacketId='" + redPacketId + '\'' +
                ", rpStatus=" + rpStatus +
                ", rpOwn=" + rpOwn +
                ", rpAmount=" + rpAmount +
                ", curPageIndex=" + curPageIndex +
                ", pageSum=" + pageSum +
                ", rpGrab=" + rpGrab +
                ", rpSum=" + rpSum +
                ", rpLeft=" + rpLeft +
                ", mRedRankInfos=" + redRankInfos +
                ", userType=" + userType +
                ", rspType=" + rspType +
                ", rpOwnIcon='" + rpOwnIcon + '\'' +
                ", rpOwnNick='" + rpOwnNick + '\'' +
                ", richRankUrl='" + richRankUrl + '\'' +
                ", errmsg='" + errmsg + '\'' +
                '}';
    }
}
